/*
 * Sets a TextView's line height from a unit and a size value.
 */
package unnamed;

import android.widget.TextView;

public abstract class TextLineHeightHelper
{
    public static void setLineHeight(final TextView textView, final int n, final float n2) {
        textView.setLineHeight(n, n2);
    }
}
