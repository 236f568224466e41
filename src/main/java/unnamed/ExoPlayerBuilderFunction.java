/*
 * Function2 that ignores its argument and returns the AnalyticsCollector it was built with.
 */
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

public final class ExoPlayerBuilderFunction implements Function2
{
    public final AnalyticsCollector collector;
    public final int kind;
    
    public ExoPlayerBuilderFunction(final AnalyticsCollector collector, final int kind) {
        this.kind = kind;
        this.collector = collector;
    }
    
    @Override
    public final Object apply(final Object o) {
        final int kind = this.kind;
        final AnalyticsCollector collector = this.collector;
        // Both branches return the same collector, so the value of kind does not change the
        // result.
        switch (kind) {
            default: {
                return collector;
            }
            case 0: {
                return collector;
            }
        }
    }
}
