package unnamed;

/**
 * One "continue watching" entry of the library: the item, where playback stopped, the length,
 * when it was last updated (secPos, epoch ms; newest first in positions()) and whether it counts
 * as watched.
 */
public final class PlaybackPosition {
    public final ListItem item;
    public final long positionMs;
    public final long durationMs;
    public final long secPos;
    public final boolean isWatched;

    public PlaybackPosition(ListItem item, long positionMs, long durationMs, long secPos, boolean isWatched) {
        this.item = item;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.secPos = secPos;
        this.isWatched = isWatched;
    }

    /** 0..100; 0 when the length is unknown. */
    public int getProgressPercent() {
        if (durationMs <= 0) return 0;
        long pct = positionMs * 100 / durationMs;
        return (int) Math.max(0, Math.min(100, pct));
    }
}
