/*
 * An abstract Drawable that is also a Drawable.Callback and a WrappedDrawable, leaving setDrawable
 * to each subclass.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.WrappedDrawable;

public abstract class DrawableWrapperBase extends Drawable implements Drawable.Callback, WrappedDrawable {
    public abstract void setDrawable(Drawable drawable);
}
