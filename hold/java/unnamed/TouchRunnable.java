/*
 * Runs a delayed touch action for a TouchForwarder, chosen by kind: kind 0 stops the source view's
 * parent from intercepting touches, and every other kind tries to start forwarding from the source
 * view.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchRunnable implements Runnable {
    public final int kind;
    public final TouchForwarder forwarder;

    public TouchRunnable(TouchForwarder touchForwarder, int i3) {
        this.kind = i3;
        this.forwarder = touchForwarder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewParent parent = this.forwarder.source.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            default:
                TouchForwarder touchForwarder = this.forwarder;
                touchForwarder.clearCallbacks();
                View view = touchForwarder.source;
                // Callbacks are cleared before any check, and short-circuiting means
                // onForwardingStarted runs only for an enabled, non-long-clickable view.
                if (view.isEnabled() && !view.isLongClickable() && touchForwarder.onForwardingStarted()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Action 3 is MotionEvent.ACTION_CANCEL, so the source view drops its own
                    // press handling before forwarding is flagged. The pooled event is recycled
                    // right after it is sent.
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    touchForwarder.forwarding = true;
                }
                break;
        }
    }
}
