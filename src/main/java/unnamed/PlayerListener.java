package unnamed;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.brivetor.player.ui.MultiViewActivity;

/**
 * Follows one multi-view tile's player: shows the spinner while buffering, clears the placeholder
 * once playing, and on an error or the end of a live stream shows "Sem sinal" and schedules a
 * retry (MultiViewActivity.scheduleRetry).
 */
public final class PlayerListener implements Player.Listener {
    public final Tile tile;
    public final ExoPlayer player;
    public final MultiViewActivity activity;

    public PlayerListener(Tile tile, ExoPlayer player, MultiViewActivity activity) {
        this.tile = tile;
        this.player = player;
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        tile.spinner.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state == Player.STATE_READY) {
            tile.placeholderView.setVisibility(View.GONE);
        } else if (state == Player.STATE_ENDED) {
            // A live stream that ends has dropped; it is restarted like after an error.
            MultiViewActivity.scheduleRetry(tile, player, activity);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        tile.spinner.setVisibility(View.GONE);
        tile.placeholderView.setText("Sem sinal");
        tile.placeholderView.setVisibility(View.VISIBLE);
        MultiViewActivity.scheduleRetry(tile, player, activity);
    }
}
