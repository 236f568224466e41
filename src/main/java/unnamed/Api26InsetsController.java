/*
 * Handles light navigation bars on top of LegacyInsetsController's window and flag helpers.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Insets controller for API 26-29 (a copy of WindowInsetsControllerCompat.Impl26). */
public final class Api26InsetsController extends LegacyInsetsController {

    public Api26InsetsController(Window window, FontCallbackHolder keyboard) {
        super(window, keyboard);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        // A light bar needs a non-translucent bar whose background the window draws, so both
        // window flags are set before the view flag.
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            // Turning light off leaves both window flags as they are.
            clearFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
