/*
 * Margin layout params with extra position and gravity int fields.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class StackLayoutParams extends ViewGroup.MarginLayoutParams {
    public int position;
    public int gravity;

    public StackLayoutParams(StackLayoutParams stackLayoutParams) {
        // The copy constructor carries over gravity but not position, which stays at the int
        // default of 0.
        super((ViewGroup.MarginLayoutParams) stackLayoutParams);
        this.gravity = 0;
        this.gravity = stackLayoutParams.gravity;
    }

    public StackLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        // Gravity is set to 0 explicitly here; the size and XML constructors leave both fields at
        // Java's default of 0 as well.
        this.gravity = 0;
    }

    public StackLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public StackLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
