/*
 * Lazily works out the system-gesture, mandatory system-gesture and tappable-element insets,
 * converting each through ao.c on first request and returning the stored value afterwards.
 * Insetting returns a new xM built from the insetted platform value instead of changing this
 * object.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi29 extends sM {

    public ao systemGestureInsets;

    public ao mandatorySystemGestureInsets;

    public ao tappableElementInsets;

    public WindowInsetsApi29(xM windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
        // A null cache means the value has not been computed yet, so each getter fills its field
        // on first call and then reuses it.
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    @Override
    public ao g() {
        if (this.mandatorySystemGestureInsets == null) {
            this.mandatorySystemGestureInsets = ao.c(this.c.getMandatorySystemGestureInsets());
        }
        return this.mandatorySystemGestureInsets;
    }

    @Override
    public ao i() {
        if (this.systemGestureInsets == null) {
            this.systemGestureInsets = ao.c(this.c.getSystemGestureInsets());
        }
        return this.systemGestureInsets;
    }

    @Override
    public ao k() {
        if (this.tappableElementInsets == null) {
            this.tappableElementInsets = ao.c(this.c.getTappableElementInsets());
        }
        return this.tappableElementInsets;
    }

    @Override
    public xM l(int i2, int i3, int i4, int i5) {
        return xM.g(null, this.c.inset(i2, i3, i4, i5));
    }

    /**
     * Empty override, so the given value is neither stored nor applied.
     */
    @Override
    public void q(ao insets) {
    }
}
