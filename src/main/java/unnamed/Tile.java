package unnamed;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

/**
 * One cell of the multi-view grid: its views, the player created for it on first use, the channel
 * it plays and its pending retry.
 */
public final class Tile {
    /** The cell's root view (focusable, clickable); {@link #view} names the same view. */
    public final FrameLayout layout;
    public final FrameLayout view;
    public final PlayerView playerView;
    public final TextView titleView;
    public final TextView placeholderView;
    public final ProgressBar spinner;

    /** Null until the tile first plays, and again after release. */
    public ExoPlayer player;
    public ListItem channel;
    /** Playback attempts scheduled since the last channel change. */
    public int retryCount;
    /** The retry queued on the activity's handler, if any. */
    public Runnable retryRunnable;

    public Tile(FrameLayout layout, PlayerView playerView, TextView titleView, TextView placeholderView, ProgressBar spinner) {
        this.layout = layout;
        this.view = layout;
        this.playerView = playerView;
        this.titleView = titleView;
        this.placeholderView = placeholderView;
        this.spinner = spinner;
    }
}
