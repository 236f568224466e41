/*
 * getAdOverlays ignores the provider and returns an empty ImmutableList, so callers never receive
 * any overlays.
 */
package unnamed;

import androidx.media3.common.AdViewProvider;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class AdPlaybackHelper {

   public static List getAdOverlays(AdViewProvider provider) {
      ImmutableList ignored = ImmutableList.of();
      return ImmutableList.of();
   }
}
