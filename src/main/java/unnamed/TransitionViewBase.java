/*
 * Declares the view operations a transition relies on as abstract methods, so a subclass can
 * supply them for a given API level; this class holds no state and implements none of them.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

/** The view operations a transition needs, by API level (ViewTransitionUtils: API 29). */
public abstract class TransitionViewBase {
    public abstract float getTransitionAlpha(View view);

    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract void setLayerType(View view, int layerType);

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(View view, Matrix matrix);
}
