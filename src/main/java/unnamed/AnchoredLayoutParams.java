/*
 * Layout parameters that add an anchor view id and an anchor gravity to ScrollableLayoutParams.
 * Only the width/height constructor sets defaults, anchorId -1 and gravity 0. The other
 * constructors leave both fields at Java's default of 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchoredLayoutParams extends ScrollableLayoutParams {
    public int anchorId;
    public int anchorGravity;

    public AnchoredLayoutParams(int width, int height) {
        super(width, height);
        anchorId = -1;
        anchorGravity = 0;
    }

    public AnchoredLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnchoredLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public AnchoredLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
