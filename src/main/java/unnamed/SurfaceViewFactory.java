/*
 * Static factory whose createSurfaceView ignores both size arguments and returns null, so callers
 * receive no SurfaceView from it.
 */
package unnamed;

import android.view.SurfaceView;

public abstract class SurfaceViewFactory {
    public static SurfaceView createSurfaceView(int ignoredWidth, int ignoredHeight) {
        return null;
    }
}
