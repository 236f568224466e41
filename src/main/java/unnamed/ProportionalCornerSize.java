/*
 * Material corner size that scales with the shape's bounds: the radius is a fixed fraction of the
 * shorter side, and equality and hashing go by that fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class ProportionalCornerSize implements com.google.android.material.shape.CornerSize {
    public final float fraction;

    public ProportionalCornerSize(final float fraction) {
        super();
        this.fraction = fraction;
    }

    @Override
    public final float getCornerSize(final RectF rectF) {
        // For a 200 by 100 rectangle and fraction 0.5, the shorter side 100 gives a radius of 50.
        return Math.min(rectF.width(), rectF.height()) * this.fraction;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProportionalCornerSize)) {
            return false;
        }
        if (this.fraction == ((ProportionalCornerSize) o).fraction) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.fraction });
    }
}
