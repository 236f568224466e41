/*
 * Sets a view's layer type, always passing a null Paint.
 */
package unnamed;

import android.view.View;

public abstract class ViewUtil {
    public static void setLayerType(View view, int type) {
        view.setLayerType(type, null);
    }
}
