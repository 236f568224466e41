/*
 * Runs one deferred action picked by type. Type 0 cancels the target task if it is still active.
 * Any other type clears the target view's request manager, but only while this object is still
 * that manager's pending action.
 */
package unnamed;

import android.view.View;

public final class ViewAction {

    public final int type;
    public final Object target;

    public ViewAction(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    public final void dispatch() {
        switch (type) {
            case 0:
                ActiveTask task = (TaskJob) target;
                if (task.isActive()) ((CoroutineJob) task).cancel(null);
                return;
            default:
                View view = (View) target;
                ViewRequestManager requestManager = ImageUtils.getRequestManager(view);
                boolean z = false;
                // Reading pendingAction under the manager's lock means that once a newer action
                // has replaced this one, this stale action clears nothing.
                synchronized (requestManager) {
                    if (this != requestManager.pendingAction) {
                        z = true;
                    }
                }
                // Only clear when this action is still the pending one
                if (!z) {
                    ImageUtils.getRequestManager((View) target).clear();
                }
                return;
        }
    }
}
