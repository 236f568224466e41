/*
 * Holds the saved locals, result and resume label of a suspended ImageLoader.execute call, so that
 * call can be re-entered with this frame.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapSuspendState extends ContinuationFrame {
    public ImageLoader loader;
    public Controllable controller;
    public ImageFetch fetch;
    public ImageTarget target;
    public Bitmap bitmap;
    public Object result;
    public int label;
    public final ImageLoader owner;

    public BitmapSuspendState(ImageLoader imageLoader, CoroutineContinuation continuation) {
        super(continuation);
        this.owner = imageLoader;
    }

    @Override // unnamed.ContinuationFrame
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags the frame as resumed before execute is entered again with
        // it.
        this.label |= Integer.MIN_VALUE;
        return ImageLoader.execute(this.owner, null, this);
    }
}
