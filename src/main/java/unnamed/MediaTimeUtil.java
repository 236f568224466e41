/*
 * Always returns Long.MIN_VALUE + 1, media3's unset-time value, whatever meter is passed.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

public abstract class MediaTimeUtil {
    public static long timeUnset(BandwidthMeter bandwidthMeter) {
        return -9223372036854775807L;
    }
}
