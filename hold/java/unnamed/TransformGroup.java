/*
 * Composite DrawNode: draw walks the children in list order and forwards drawState, the int and
 * the canvas, but hands each child the group's stored matrix in place of the incoming one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Draw node that draws each of its children with its own fixed matrix. */
public final class TransformGroup extends DrawNode {
    public final List<DrawNode> children;
    public final Matrix matrix;

    /**
     * The list is kept as given, not copied, so later changes to it change what draw visits.
     */
    public TransformGroup(ArrayList children, Matrix matrix) {
        this.children = children;
        this.matrix = matrix;
    }

    @Override // unnamed.DrawNode
    public final void draw(Matrix matrix, DrawState drawState, int i, Canvas canvas) {
        Iterator<DrawNode> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().draw(this.matrix, drawState, i, canvas);
        }
    }
}
