/*
 * Offers a static touch hook that always returns false, ignoring both the listener and the event.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.media3.exoplayer.video.spherical.TouchTracker;

public abstract class TouchEventHandler {
    public static boolean consumeTouchEvent(final TouchTracker.Listener listener, final MotionEvent motionEvent) {
        return false;
    }
}
