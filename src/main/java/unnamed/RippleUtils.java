/*
 * Ripple color helpers: one replaces a null color list and warns on older platforms, the other
 * tests whether a state set is both enabled and interactive.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public abstract class RippleUtils {
    public static final int[] ENABLED_PRESSED_STATE_SET;
    public static final String TAG;

    static {
        // state_enabled, state_pressed
        ENABLED_PRESSED_STATE_SET = new int[]{16842910, 16842919};
        TAG = RippleUtils.class.getSimpleName();
    }

    public static ColorStateList sanitizeColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // On API 27 and lower, a transparent default with an opaque enabled-pressed color only
            // logs a warning; the list is returned unchanged.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        // A null list becomes a fully transparent single-color list.
        return ColorStateList.valueOf(0);
    }

    public static boolean hasEnabledAndInteractiveState(int[] iArr) {
        boolean z = false;
        int i = 0;
        for (int i2 : iArr) {
            // state_enabled; state_focused, state_pressed, state_hovered
            if (i2 == 16842910) {
                i = 1;
            } else if (i2 == 16842908 || i2 == 16842919 || i2 == 16843623) {
                z = true;
            }
        }
        // Both must hold: [enabled, pressed] gives true, while [pressed] alone or [enabled] alone
        // gives false.
        return i != 0 && z;
    }
}
