package unnamed;

import android.widget.SeekBar;

import com.brivetor.player.ui.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;

/**
 * The VLC seek bar (milliseconds): while dragging it shows the target time and seeks at most every
 * 300 ms; on release it seeks to the final position and re-arms the controls' auto-hide.
 */
public final class VlcSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VlcPlayerActivity activity;

    public VlcSeekListener(VlcPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        activity.showHint(VlcPlayerActivity.formatTime(progress));
        long now = System.currentTimeMillis();
        MediaPlayer player = activity.getMediaPlayer();
        if (player != null && now - activity.getLastSeekTime() >= 300) {
            activity.setLastSeekTime(now);
            player.setTime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Position updates from the player must not move the thumb while it is held.
        activity.setSeekPending(true);
        activity.getHandler().removeCallbacks(activity.getHideControlsTask());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaPlayer player = activity.getMediaPlayer();
        if (player != null) player.setTime(seekBar.getProgress());
        activity.setSeekPending(false);
        activity.scheduleControlsHide();
    }
}
