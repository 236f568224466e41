/*
 * Animation interpolator that maps a fraction through an evenly spaced table of values that a
 * subclass supplies, interpolating linearly between neighbouring entries.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] table;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.table = values;
        // The spacing between table points: a 5-entry table gives 0.25. The lookup below needs at
        // least two entries.
        this.step = 1.0f / ((float) (values.length - 1));
    }

    @Override
    public final float getInterpolation(float fraction) {
        if (fraction >= 1.0f) {
            return 1.0f;
        }
        if (fraction <= 0.0f) {
            return 0.0f;
        }
        float[] values = this.table;
        // Capping at length-2 keeps min+1 inside the table. Example: 5 entries and fraction 0.6
        // give index (int)(4*0.6)=2 and weight (0.6-0.5)/0.25=0.4 between values[2] and values[3].
        int min = Math.min((int) ((((float) values.length) - 1.0f) * fraction), values.length - 2);
        float stepSize = this.step;
        float start = values[min];
        // Linear interpolation between the two neighbouring table entries
        return (values[min + 1] - start) * ((fraction - min * stepSize) / stepSize) + start;
    }
}
