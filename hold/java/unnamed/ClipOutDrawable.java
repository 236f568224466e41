/*
 * Draws the shared content with a rectangular hole cut out of it, taken from the clip state; an
 * empty rectangle means the content is drawn whole. setClipRect changes that rectangle in place
 * and asks for a redraw only when it changes, and mutate points this drawable at a new ClipState
 * built from the current one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ClipOutDrawable extends StatefulDrawable {
    public static final int NONE = 0;
    public ClipState state;

    public ClipOutDrawable(ClipState state) {
        super(state);
        this.state = state;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (state.clipRect.isEmpty()) {
            super.drawContent(canvas);
            return;
        }

        // Draw everything except the area of the clip rectangle.
        canvas.save();
        // API 26 and later go through the clip-out helper, while older levels subtract the
        // rectangle with the DIFFERENCE region op.
        if (Build.VERSION.SDK_INT >= 26) {
            CanvasClipping.clipOutRect(canvas, state.clipRect);
        } else {
            canvas.clipRect(state.clipRect, Region.Op.DIFFERENCE);
        }
        super.drawContent(canvas);
        // Restoring undoes the clip, so later drawing on the same canvas is not cut.
        canvas.restore();
    }

    @Override
    public Drawable mutate() {
        this.state = new ClipState(state);
        return this;
    }

    public void setClipRect(float left, float top, float right, float bottom) {
        RectF rectF = state.clipRect;
        // Equal coordinates skip both the write and invalidateSelf, so repeating the same bounds
        // causes no redraw.
        if (left != rectF.left || top != rectF.top || right != rectF.right || bottom != rectF.bottom) {
            rectF.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
