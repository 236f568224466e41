package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import coil.size.Dimension;
import coil.size.Size;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Pre-draw listener of ViewPreDrawAwaiter (coil's ViewSizeResolver): on each pre-draw pass it
 * reads the view's size; once the size is known it removes itself and resumes the waiting
 * coroutine with it, only once.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewPreDrawAwaiter awaiter;
    public final ViewTreeObserver observer;
    public final CancellableContinuationImpl continuation;
    private boolean resumed;

    public PreDrawListener(ViewPreDrawAwaiter awaiter, ViewTreeObserver observer, CancellableContinuationImpl continuation) {
        this.awaiter = awaiter;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public boolean onPreDraw() {
        Size size = readySize(awaiter);
        if (size != null) {
            ViewTreeObserver target = observer.isAlive() ? observer : awaiter.view.getViewTreeObserver();
            target.removeOnPreDrawListener(this);
            if (!resumed) {
                resumed = true;
                continuation.resumeWith(size);
            }
        }
        return true;
    }

    /**
     * The view's size once it can be known, else null: wrap_content gives an undefined side, a
     * laid-out or fixed side gives pixels (less the padding when the awaiter asks for it).
     */
    public static Size readySize(ViewPreDrawAwaiter awaiter) {
        View view = awaiter.view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Dimension width = dimension(params != null ? params.width : -1, view.getWidth(),
                awaiter.useFirstFrame ? view.getPaddingLeft() + view.getPaddingRight() : 0);
        if (width == null) {
            return null;
        }
        Dimension height = dimension(params != null ? params.height : -1, view.getHeight(),
                awaiter.useFirstFrame ? view.getPaddingTop() + view.getPaddingBottom() : 0);
        if (height == null) {
            return null;
        }
        return new Size(width, height);
    }

    private static Dimension dimension(int paramSize, int viewSize, int padding) {
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Dimension.Undefined.INSTANCE;
        }
        if (paramSize - padding > 0) {
            return new Dimension.Pixels(paramSize - padding);
        }
        if (viewSize - padding > 0) {
            return new Dimension.Pixels(viewSize - padding);
        }
        return null;
    }
}
