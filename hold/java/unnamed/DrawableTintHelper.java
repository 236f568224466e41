/*
 * Tints a drawable with the colour that the TintState's tint list gives for its state set, falling
 * back to the list's default colour.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class DrawableTintHelper
{
    public final TintState tintState;
    public TintCallback tintCallback;
    
    public DrawableTintHelper(final TintState tintState) {
        this.tintState = tintState;
    }
    
    public final void applyTint(final Drawable drawable) {
        final TintState tintState = this.tintState;
        final ColorStateList tintList = tintState.tintList;
        // With no tint list the drawable is left as it is.
        if (tintList != null) {
            TintUtils.setTint(drawable, tintList.getColorForState(tintState.stateSet, tintList.getDefaultColor()));
        }
    }
}
