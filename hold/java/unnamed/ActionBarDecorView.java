/*
 * A content frame that hands key events to its Screen delegate first and treats a touch-down more
 * than 5 pixels outside its own bounds as a dismissal: it closes the delegate's panel 0 and
 * consumes the touch.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class ActionBarDecorView extends ContentFrameLayout {
    public final Screen delegate;

    public ActionBarDecorView(Screen delegate, ThemedContext context) {
        super(context, null);
        this.delegate = delegate;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is checked. The slack is
        // inclusive: a touch at x = -5 still counts as inside, and one at x = -6 closes the panel.
        if (ev.getAction() == 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                this.delegate.closePanel(this.delegate.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void setBackgroundResource(int resid) {
        setBackgroundDrawable(BaseHelper.resolveDrawable(getContext(), resid));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent ev) {
        // The frame's own dispatch runs only when the delegate returns false for the key.
        return this.delegate.handleKeyEvent(ev) || super.dispatchKeyEvent(ev);
    }
}
