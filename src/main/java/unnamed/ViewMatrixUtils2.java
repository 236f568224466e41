package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * Utility functions related to calculations based on the matrix of a {@link View}.
 */
public abstract class ViewMatrixUtils2 {

    public static final ThreadLocal matrixCache = new ThreadLocal();

    public static final ThreadLocal rectCache = new ThreadLocal();

    /**
     * Transform {@code view}'s matrix to its ancestor {@code ancestor}. The transformation is
     * pre-concatenated onto {@code matrix}.
     *
     * @param ancestor The ancestor view used as a destination
     * @param view     The view to be transformed
     * @param matrix   The matrix to receive the transformation values
     */
    public static void transformMatrixToAncestor(
            ViewParent ancestor, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursion stops at the ancestor, or at a parent that is not a View. The outer levels are
        // applied first, so pre-concatenation maps view-local points outward.
        if (parent instanceof View && parent != ancestor) {
            View vp = (View) parent;
            transformMatrixToAncestor(ancestor, vp, matrix);
            // Translate from vp to view's coord
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }

        // Transform by view's coords
        matrix.preTranslate(view.getLeft(), view.getTop());

        // Transform by view's matrix
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
