package unnamed;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.GestureDetector;

import com.brivetor.player.ui.VlcPlayerActivity;

/**
 * Gestures on the VLC player: a tap toggles the controls; a vertical swipe on the left half sets
 * the window brightness, on the right half the music stream volume (one screen height covers the
 * whole range).
 */
public final class PlayerGestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final VlcPlayerActivity activity;
    public final SwipeState swipeState;
    public final VolumeState volumeState;
    public final AudioManager audioManager;
    public final BrightnessState brightnessState;
    public final int maxVolume;

    public PlayerGestureHandler(VlcPlayerActivity activity, SwipeState swipeState, VolumeState volumeState, AudioManager audioManager, BrightnessState brightnessState, int maxVolume) {
        this.activity = activity;
        this.swipeState = swipeState;
        this.volumeState = volumeState;
        this.audioManager = audioManager;
        this.brightnessState = brightnessState;
        this.maxVolume = maxVolume;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        activity.toggleControls();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || Math.abs(distanceY) <= Math.abs(distanceX)) return false;
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        if (width <= 0 || height <= 0) return false;
        boolean starting = !swipeState.value;
        swipeState.value = true;
        // Scrolling up gives a positive distanceY, which raises the value.
        float delta = distanceY / height;
        if (e1.getX() < width / 2f) {
            brightnessState.value = Math.max(0.01f, Math.min(1f, brightnessState.value + delta));
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = brightnessState.value;
            activity.getWindow().setAttributes(attributes);
            activity.showHint("Brilho " + Math.round(brightnessState.value * 100) + "%");
        } else {
            // Each swipe starts from the current volume, which other apps or keys may have changed.
            if (starting) volumeState.value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeState.value = Math.max(0f, Math.min(maxVolume, volumeState.value + delta * maxVolume));
            int volume = Math.round(volumeState.value);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            activity.showHint("Volume " + Math.round(volume * 100f / maxVolume) + "%");
        }
        return true;
    }
}
