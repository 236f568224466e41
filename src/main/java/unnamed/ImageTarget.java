/*
 * Callbacks for image loading keyed by Coil memory-cache keys: lookup, loaded bitmap with
 * metadata, and failure status.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

import coil.memory.MemoryCache;

public interface ImageTarget {
    void onFailure(int status);

    void onLoaded(MemoryCache.Key imageKey, Bitmap bitmap, Map metadata);

    MemoryCache.Value load(MemoryCache.Key imageKey);
}
