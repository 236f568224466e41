/*
 * A single shared INSTANCE, with no state, passes each BackEvent value through unchanged. Touch
 * position, progress and swipe edge therefore come straight from the platform event.
 */
package unnamed;

import android.window.BackEvent;

/** Reads a platform BackEvent's values for BackEventCompat (API 34). */
public final class BackEventHelper {
    public static final BackEventHelper INSTANCE = new BackEventHelper();

    public float getTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public float getTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    public float getProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public int getSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }
}
