/*
 * Implements TransitionViewBase by calling the View's own methods for transition alpha, layer
 * type, frame bounds, and matrix mapping between local and global coordinates, with no fallback
 * logic.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class ViewTransitionUtils extends TransitionViewBase {
    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void setLayerType(View view, int layerType) {
        // A null paint is passed, so the layer uses no custom Paint.
        view.setLayerType(layerType, null);
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
