/*
 * Wraps one position discontinuity so a ListenerSet can replay it to every analytics listener.
 * Each listener gets the event through both onPositionDiscontinuity overloads: first the
 * reason-only form, then the form that also carries the old and new positions.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PositionChangedEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime eventTime;
    public final int reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    public PositionChangedEvent(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        this.eventTime = eventTime;
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        Player.PositionInfo positionInfo;
        positionInfo = this.newPosition;
        AnalyticsListener listener = (AnalyticsListener) obj;
        // The reason-only overload is called first, so a listener that handles both sees it before
        // the one with positions.
        listener.onPositionDiscontinuity(this.eventTime, this.reason);
        listener.onPositionDiscontinuity(this.eventTime, this.oldPosition, positionInfo, this.reason);
    }
}
