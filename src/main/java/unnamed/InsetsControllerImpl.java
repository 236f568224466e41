/*
 * Drives the system bars through a WindowInsetsController: it hides and shows them, sets how they
 * behave, and switches the light status and navigation bar appearance. When a window has been
 * assigned, the light-bar setters also update the decor view's older system UI visibility bits so
 * they stay in step with the controller. The window field starts null, and then only the
 * controller is used. show() lets the FontCallbackHolder prepare before the controller's show
 * call.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerImpl extends Closeables {
    public Window window;
    public final WindowInsetsController controller;
    public final FontCallbackHolder compat;

    public InsetsControllerImpl(WindowInsetsController windowInsetsController, FontCallbackHolder fontCallbackHolder) {
        this.controller = windowInsetsController;
        this.compat = fontCallbackHolder;
    }

    @Override
    public final void hideBars() {
        this.controller.hide(7);
    }

    @Override
    public final void setLightNavigationBars(boolean z) {
        Window window = this.window;
        if (z) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            // The first argument is the value and the second the mask, so passing the flag for
            // both turns it on. Passing 0 with the flag, as below, turns it off without touching
            // other appearance bits.
            this.controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            // -17 is ~16, so this clears only the bit that the light branch sets and leaves every
            // other visibility flag as it was.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-17));
        }
        this.controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        Window window = this.window;
        if (z) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            this.controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            // -8193 is ~8192, so this clears just the bit set in the light branch above and keeps
            // the rest.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
        }
        this.controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public final void setBehaviorDefault() {
        this.controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
    }

    @Override
    public final void showBarsOnSwipe() {
        this.controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public final void show() {
        this.compat.prepareShow();
        this.controller.show(0);
    }
}
