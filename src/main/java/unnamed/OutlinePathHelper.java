/*
 * Static wrapper that sets an outline's shape from a convex path.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlinePathHelper {
    public static void setConvexOutlinePath(Outline outline, Path path) {
        outline.setConvexPath(path);
    }
}
