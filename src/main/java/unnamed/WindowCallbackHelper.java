/*
 * Tells a window callback that pointer capture was gained or lost.
 */
package unnamed;

import android.view.Window;

public abstract class WindowCallbackHelper
{
    public static void setPointerCapture(final Window.Callback callback, final boolean b) {
        callback.onPointerCaptureChanged(b);
    }
}
