/*
 * Captures an event time and a playback exception so that a listener set can later deliver both to
 * each AnalyticsListener, one invoke call per listener. The eventType picks which static method of
 * DefaultAnalyticsCollector receives the captured values.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event
{
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException playbackException;
    
    public AnalyticsEventInvoker(final AnalyticsListener.EventTime eventTime, final PlaybackException playbackException, final int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.playbackException = playbackException;
    }
    
    @Override
    public final void invoke(final Object o) {
        final int eventType = this.eventType;
        final AnalyticsListener.EventTime eventTime = this.eventTime;
        final PlaybackException playbackException = this.playbackException;
        // Only 0 selects DefaultAnalyticsCollector.i; every other value, negatives included, falls
        // to the default branch and calls k0.
        switch (eventType) {
            default: {
                DefaultAnalyticsCollector.k0(eventTime, playbackException, (AnalyticsListener)o);
                return;
            }
            case 0: {
                DefaultAnalyticsCollector.i(eventTime, playbackException, (AnalyticsListener)o);
                return;
            }
        }
    }
}
