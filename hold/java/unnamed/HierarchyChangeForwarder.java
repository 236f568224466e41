/*
 * Reacts to children being added to or removed from a view group, with kind choosing one of two
 * behaviours. Kind 0 forwards both events to the listener held in the CoordinatorLayout's s field,
 * and on removal calls p(2) on the layout first. Any other kind gives each added child a key
 * listener built from MainActivity, and on removals does nothing beyond null checks.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brivetor.player.ui.MainActivity;

public final class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

    /**
     * 0 selects the CoordinatorLayout path; any other value selects the MainActivity path and
     * needs target to be a MainActivity, or the cast fails.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public HierarchyChangeForwarder(KeyEvent.Callback target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void onChildViewAdded(final View view, final View view2) {
        switch (kind) {
            case 0:
                final ViewGroup.OnHierarchyChangeListener s = ((CoordinatorLayout) this.target).s;
                // Nothing is forwarded when no listener is set.
                if (s != null) {
                    s.onChildViewAdded(view, view2);
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter("parent", view);
                Intrinsics.checkNotNullParameter("child", view2);
                // Each new child gets its own KeyListenerFactory instance, made with kind 1.
                view2.setOnKeyListener(new KeyListenerFactory(1, (MainActivity) this.target));
                break;
        }
    }

    @Override
    public final void onChildViewRemoved(final View view, final View view2) {
        switch (kind) {
            case 0:
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // p(2) runs before the forwarded callback, and it runs even when no listener is
                // set.
                coordinatorLayout.p(2);
                final ViewGroup.OnHierarchyChangeListener s = coordinatorLayout.s;
                if (s != null) {
                    s.onChildViewRemoved(view, view2);
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter("parent", view);
                Intrinsics.checkNotNullParameter("child", view2);
                break;
        }
    }
}
