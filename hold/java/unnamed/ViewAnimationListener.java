/*
 * Animator listener whose cleanup is chosen by kind: kind 0 works on the Screen inside a
 * ScreenHolder, kind 1 on a Screen directly, and any other kind on the Screen held as a
 * FontResultHandler's target. On start, kinds 0 and 1 make the screen's view visible. On end, each
 * kind restores or hides the view and then detaches itself by clearing the animator's listener and
 * nulling the screen's animator field.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ViewAnimationListener extends AnimatorListenerBase {
    public final int kind;
    public final Object target;

    public ViewAnimationListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                ScreenHolder screenHolder = (ScreenHolder) this.target;
                // Alpha goes back to 1 whatever value the animation stopped at, then listener and
                // animator are dropped so the screen keeps no finished animator.
                screenHolder.screen.view.setAlpha(1.0f);
                Screen screen = screenHolder.screen;
                screen.animator.setListener(null);
                screen.animator = null;
                return;
            case 1:
                Screen screen2 = (Screen) this.target;
                screen2.view.setAlpha(1.0f);
                screen2.animator.setListener(null);
                screen2.animator = null;
                return;
            default:
                FontResultHandler fontResultHandler = (FontResultHandler) this.target;
                ((Screen) fontResultHandler.target).view.setVisibility(8);
                Screen screen3 = (Screen) fontResultHandler.target;
                PopupWindow popupWindow = screen3.popup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (screen3.view.getParent() instanceof View) {
                    View view = (View) screen3.view.getParent();
                    WeakHashMap weakHashMap = ViewCompat.tags;
                    ViewRefresher.refresh(view);
                }
                screen3.view.reset();
                screen3.animator.setListener(null);
                screen3.animator = null;
                ViewGroup viewGroup = screen3.container;
                WeakHashMap weakHashMap2 = ViewCompat.tags;
                ViewRefresher.refresh(viewGroup);
                return;
        }
    }

    @Override
    public void onAnimationStart() {
        switch (this.kind) {
            case 0:
                ((ScreenHolder) this.target).screen.view.setVisibility(0);
                return;
            case 1:
                Screen screen = (Screen) this.target;
                screen.view.setVisibility(0);
                if (screen.view.getParent() instanceof View) {
                    View view = (View) screen.view.getParent();
                    WeakHashMap weakHashMap = ViewCompat.tags;
                    ViewRefresher.refresh(view);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
