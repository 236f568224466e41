/*
 * Forwards a pull distance and a touch position to the EdgeEffect's onPull.
 */
package unnamed;

import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat
{
    public static void pull(final EdgeEffect edgeEffect, final float n, final float n2) {
        edgeEffect.onPull(n, n2);
    }
}
