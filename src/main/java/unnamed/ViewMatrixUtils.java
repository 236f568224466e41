/*
 * Builds into a matrix the transform that maps a view's local coordinates to those of a given
 * ancestor. The recursion reaches the ancestor first. On the way back down it pre-applies each
 * parent's negated scroll, then the view's left and top offset, then the view's own transform. A
 * point in the view is therefore mapped outward level by level.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public abstract class ViewMatrixUtils {
    public static final ThreadLocal matrixCache = new ThreadLocal<>();
    public static final ThreadLocal rectCache = new ThreadLocal<>();

    public static void transformMatrixToAncestor(ViewParent viewParent, View view, Matrix matrix) {
        ViewParent directParent = view.getParent();

        // Stops climbing when the parent is the target ancestor or is not a View, such as the view
        // root. In the second case the result is relative to the topmost view reached.
        if (directParent instanceof View && directParent != viewParent) {
            View view2 = (View) directParent;
            transformMatrixToAncestor(viewParent, view2, matrix);
            matrix.preTranslate(-view2.getScrollX(), -view2.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        // Skips the concat when the view has no rotation, scale or translation.
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
