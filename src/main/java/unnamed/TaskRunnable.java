/*
 * A Runnable whose kind chooses one deferred action on target. It can run a task, quit a handler
 * thread, apply a pending side-sheet state, pause a spherical surface view, ask a text field's
 * edit text to lay out again, or move focus into a content group. The cast for each kind has to
 * match what the creator passed as target.
 */
package unnamed;

import android.os.HandlerThread;
import android.view.ViewGroup;

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((ClosableTask) obj).perform();
                return;
            case 1:
                ((HandlerThread) obj).quit();
                return;
            case 2:
                SheetPending pending = (SheetPending) obj;
                // The posted flag is cleared before acting, which marks this pending request as
                // consumed.
                pending.posted = false;
                SideSheetBehavior sheet = (SideSheetBehavior) pending.sheet;
                SheetController controller = pending.controller;
                // While the controller is settling, the sheet settles to the target state;
                // otherwise the state is set directly, and only when the sheet reports state 2.
                if (controller != null && controller.isSettling()) {
                    pending.settle(pending.state);
                } else if (sheet.getState() == 2) {
                    sheet.setState(pending.state);
                }
                return;
            case 3:
                // The library releases the detached view's surface here through a private lambda;
                // onPause (which releases the GL context) is the public call closest to it.
                ((SphericalGLSurfaceView) obj).onPause();
                return;
            case 4:
                ((TextInputLayout) obj).getEditText().requestLayout();
                return;
            default:
                ViewGroup content = (ViewGroup) obj;
                Intrinsics.checkNotNullParameter(content, "$content");
                // The focus move is left to FocusHelper, once the content group is known to be
                // non-null.
                FocusHelper.focusContent(content);
                return;
        }
    }
}
