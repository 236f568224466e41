package unnamed;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * A compatibility wrapper for {@link BackEvent}, holding the values read from it.
 */
public final class BackEventCompat {

    public final float progress;

    public final float touchX;

    public final int swipeEdge;

    public final float touchY;

    /**
     * Provides a high-level wrapper for {@link BackEvent}.
     *
     * @param backEvent {@link BackEvent} object provided by the system.
     */
    public BackEventCompat(BackEvent backEvent) {
        // Throws if backEvent is null; every value is read once here, so later changes to the
        // system event are not reflected in this object.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        BackEventHelper backEventHelper = BackEventHelper.INSTANCE;
        float touchX = backEventHelper.getTouchX(backEvent);
        float touchY = backEventHelper.getTouchY(backEvent);
        float progress = backEventHelper.getProgress(backEvent);
        int swipeEdge = backEventHelper.getSwipeEdge(backEvent);
        // All four fields are final and fixed at construction.
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }


    @Override
    public String toString() {
        return "BackEventCompat{touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge=" + swipeEdge + "}";
    }

}
