/*
 * Holds a bitmap with an extras map and a byte size given by the caller, all kept in final fields
 * set once.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapCacheEntry {

   public final Map extras;
   public final Bitmap bitmap;
   public final int sizeBytes;

   public BitmapCacheEntry(final Bitmap bitmap, final Map extras, final int sizeBytes) {
      this.bitmap = bitmap;
      this.extras = extras;
      this.sizeBytes = sizeBytes;
   }
}
