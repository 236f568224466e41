/*
 * On dialog dismissal, calls leaveTop on the given LeaveTopProvider, but only when shouldNotify is
 * set and the shared navigating flag is false.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NavigationDismissListener implements DialogInterface.OnDismissListener {
    /**
     * A shared Ref.BooleanRef that is read at dismissal time, so changes made to it after
     * construction are seen.
     */
    public final Ref.BooleanRef navigating;
    public final boolean shouldNotify;
    public final LeaveTopProvider onChanged;

    public NavigationDismissListener(Ref.BooleanRef navigating, boolean shouldNotify, LeaveTopProvider onChanged) {
        this.navigating = navigating;
        this.shouldNotify = shouldNotify;
        this.onChanged = onChanged;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Ref.BooleanRef focusRef = this.navigating;
        Intrinsics.checkNotNullParameter(focusRef, "$navigating");
        LeaveTopProvider changeCallback = this.onChanged;
        Intrinsics.checkNotNullParameter(changeCallback, "$onChanged");
        if (focusRef.element || !this.shouldNotify) {
            return;
        }
        changeCallback.leaveTop();
    }
}
