/*
 * Builds an android.graphics.Insets from left, top, right and bottom values.
 */
package unnamed;

import android.graphics.Insets;

public abstract class InsetsHelper
{
    public static Insets createInsets(final int n, final int n2, final int n3, final int n4) {
        return Insets.of(n, n2, n3, n4);
    }
}
