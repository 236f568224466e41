/*
 * Sends every touch on a view to a gesture detector and returns the detector's answer as whether
 * the event was handled, then sets the shared SwipeState's value to false when the touch ends.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brivetor.player.ui.VlcPlayerActivity;

public final class GestureTouchListener2 implements View.OnTouchListener {
    public final GestureDetector detector;
    public final SwipeState dragging;

    public GestureTouchListener2(final GestureDetector detector, final SwipeState dragging) {
        this.detector = detector;
        this.dragging = dragging;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final int default_INDEX = VlcPlayerActivity.DEFAULT_INDEX;
        final GestureDetector detector = this.detector;
        Intrinsics.checkNotNullParameter(detector, "$detector");
        final SwipeState focusRef = this.dragging;
        Intrinsics.checkNotNullParameter(focusRef, "$dragging");
        // The detector sees the event first, so an up event still reaches it while dragging is
        // true.
        final boolean onTouchEvent = detector.onTouchEvent(motionEvent);
        // 1 is ACTION_UP and 3 ACTION_CANCEL; either ends the gesture.
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            focusRef.value = false;
        }
        return onTouchEvent;
    }
}
