package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A Drawable that is also a Drawable.Callback. Subclasses decide how setDrawable stores the
 * drawable.
 */
public abstract class DrawableWrapperBase extends Drawable implements Drawable.Callback, DrawableHost {
    public abstract void setDrawable(Drawable drawable);
}
