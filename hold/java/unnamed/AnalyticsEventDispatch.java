/*
 * Lets a ListenerSet deliver one of several analytics callbacks to each registered
 * AnalyticsListener. It holds an event time and a small integer selector. invoke casts the
 * listener and passes both values to the matching static helper on DefaultAnalyticsCollector.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatch implements ListenerSet.Event {

    public final int eventType;

    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, int type) {
        this.eventType = type;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // Selectors 0 to 4 each pick their own helper. Any other value, including a negative one,
        // falls through to the default branch.
        switch (this.eventType) {
            case 0:
                DefaultAnalyticsCollector.R(this.eventTime, (AnalyticsListener) obj);
                break;
            case 1:
                DefaultAnalyticsCollector.z(this.eventTime, (AnalyticsListener) obj);
                break;
            case 2:
                DefaultAnalyticsCollector.H(this.eventTime, (AnalyticsListener) obj);
                break;
            case 3:
                DefaultAnalyticsCollector.d(this.eventTime, (AnalyticsListener) obj);
                break;
            case 4:
                DefaultAnalyticsCollector.a(this.eventTime, (AnalyticsListener) obj);
                break;
            default:
                DefaultAnalyticsCollector.i0(this.eventTime, (AnalyticsListener) obj);
                break;
        }
    }
}
