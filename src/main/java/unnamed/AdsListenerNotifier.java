/*
 * Static entry points that take an ads-loader event listener plus, for some, an error with its
 * data spec or a playback state, and return without calling the listener or using any argument.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

// These hooks intentionally do nothing.
public abstract class AdsListenerNotifier {
    public static void notifyAdClicked(AdsLoader.EventListener eventListener) {
    }

    public static void notifyAdLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException adLoadException, DataSpec dataSpec) {
    }

    public static void notifyAdPlaybackState(AdsLoader.EventListener eventListener, AdPlaybackState adPlaybackState) {
    }

    public static void notifyAdTapped(AdsLoader.EventListener eventListener) {
    }
}
