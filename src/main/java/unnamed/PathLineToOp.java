/*
 * Adds a straight line to a path, with x and y given in the operation's own coordinate space.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PathLineToOp extends com.google.android.material.shape.ShapePath.PathOperation {
    public float x;
    public float y;

    @Override // unnamed.PathOperation
    public final void applyToPath(Matrix matrix, Path path) {
        Matrix matrix2 = this.matrix;
        // Maps the path back into local space with the inverse transform, adds the line there,
        // then applies the transform again.
        matrix.invert(matrix2);
        path.transform(matrix2);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
