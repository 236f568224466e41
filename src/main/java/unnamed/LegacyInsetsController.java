/*
 * Shows, hides and styles the system bars through the decor view's system UI visibility bits and
 * some window flags; each call sets or clears only its own bits and keeps the rest.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Insets controller below API 26 (a copy of WindowInsetsControllerCompat.Impl20/Impl23): works
 * with the decor view's system UI flags.
 */
public class LegacyInsetsController extends Closeables {
    public final Window window;
    public final FontCallbackHolder keyboard;

    public LegacyInsetsController(Window window, FontCallbackHolder keyboard) {
        this.window = window;
        this.keyboard = keyboard;
    }

    protected final void setFlag(int flag) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flag);
    }

    protected final void clearFlag(int flag) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flag);
    }

    @Override
    public void hideBars() {
        setFlag(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void show() {
        clearFlag(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The window-level fullscreen flag hides the status bar by itself, so clearing only the
        // view bits could leave it hidden.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setBehaviorDefault() {
        // Plain and sticky immersive are alternatives; clearing the other first leaves just one of
        // them set.
        clearFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setFlag(View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void showBarsOnSwipe() {
        clearFlag(View.SYSTEM_UI_FLAG_IMMERSIVE);
        setFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        if (light) {
            // A light status bar only takes effect when the window draws the bar background and
            // the status bar is not translucent, so both window flags are fixed first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            clearFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Light navigation bars need API 26 (Api26InsetsController); nothing to do here. */
    @Override
    public void setLightNavigationBars(boolean light) {
    }
}
