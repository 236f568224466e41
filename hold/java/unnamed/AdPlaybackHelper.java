package unnamed;

import androidx.media3.common.AdViewProvider;

import java.util.List;

public abstract class AdPlaybackHelper {

   /**
    * The provider is ignored; it reads wn.d and always returns qB.g.
    */
   public static List getAdOverlays(AdViewProvider provider) {
      un ignored = wn.d;
      return qB.g;
   }
}
