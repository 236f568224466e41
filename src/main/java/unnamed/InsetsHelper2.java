/*
 * Treats rect as system window insets, lets the view compute what it passes on to its children,
 * and writes the result back into rect. Rect is therefore both input and output. outLocalInsets
 * receives the part the view keeps for itself.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsHelper2 {

    public static void computeInsets(View view, Rect rect, Rect outLocalInsets) {
        Insets systemWindowInsets = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(rect)).build(), outLocalInsets).getSystemWindowInsets();
        rect.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }
}
