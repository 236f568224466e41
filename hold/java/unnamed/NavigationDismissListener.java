package unnamed;

import android.content.DialogInterface;

public final class NavigationDismissListener implements DialogInterface.OnDismissListener {
    public final FocusRef navigating;
    public final boolean shouldNotify;
    public final LeaveTopProvider onChanged;

    public NavigationDismissListener(FocusRef navigating, boolean shouldNotify, LeaveTopProvider onChanged) {
        this.navigating = navigating;
        this.shouldNotify = shouldNotify;
        this.onChanged = onChanged;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FocusRef focusRef = this.navigating;
        NullChecks.checkParameter("$navigating", focusRef);
        LeaveTopProvider changeCallback = this.onChanged;
        NullChecks.checkParameter("$onChanged", changeCallback);
        if (focusRef.value || !this.shouldNotify) {
            return;
        }
        changeCallback.invoke();
    }
}
