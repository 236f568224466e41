/*
 * Runnable with two modes set by the constructor. The dispatcher constructor sets mode 0, which
 * passes forceShow to skipSilenceEnabledChanged. The View constructor sets mode 1, which shows the
 * soft keyboard for that view. target holds the dispatcher or the view and is cast in run to match
 * the mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import java.util.WeakHashMap;

public final class SoftInputRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean forceShow;

    /**
     * Mode 1 constructor; forceShow is false here, so run goes straight to the InputMethodManager
     * call.
     */
    public SoftInputRunnable(View view) {
        this.mode = 1;
        this.target = view;
        this.forceShow = false;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        boolean z = this.forceShow;
        switch (this.mode) {
            case 0:
                ((AudioRendererEventListener.EventDispatcher) obj).skipSilenceEnabledChanged(z);
                return;
            default:
                View view = (View) obj;
                // With forceShow set, the keyboard is requested through a
                // WindowInsetsControllerCompat: below API 30 it is built from the hosting
                // activity's window, and from 30 on it comes from ViewCompat.
                if (z) {
                    WeakHashMap weakHashMap = new WeakHashMap();
                    WindowInsetsControllerCompat info;
                    if (Build.VERSION.SDK_INT < 30) {
                        // Walk up the context chain to the hosting activity's window
                        Context context = view.getContext();
                        while (true) {
                            if (context instanceof ContextWrapper) {
                                if (!(context instanceof Activity)) {
                                    context = ((ContextWrapper) context).getBaseContext();
                                    continue;
                                }
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    info = new WindowInsetsControllerCompat(window, view);
                                    break;
                                }
                            }
                            // A context chain that ends without an Activity, or an activity with
                            // no window, yields no controller.
                            info = null;
                            break;
                        }
                    } else {
                        info = ViewCompat.getWindowInsetsController(view);
                    }
                    if (info != null) {
                        info.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                // Fallback when forceShow is false or no controller was found:
                // InputMethodManager.showSoftInput with flag 1.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
        }
    }

    public SoftInputRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, boolean z) {
        this.mode = 0;
        this.target = eventDispatcher;
        this.forceShow = z;
    }
}
