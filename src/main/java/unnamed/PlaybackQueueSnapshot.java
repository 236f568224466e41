package unnamed;

import java.util.List;

/**
 * A playback queue handed to the player by token (PlaybackQueueCache): its creation time in epoch
 * milliseconds, which decides expiry, and the queued items.
 */
public final class PlaybackQueueSnapshot {
    public final long createdAt;
    public final List<ListItem> items;

    public PlaybackQueueSnapshot(long createdAt, List<ListItem> items) {
        this.createdAt = createdAt;
        this.items = items;
    }
}
