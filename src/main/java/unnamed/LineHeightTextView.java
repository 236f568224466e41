/*
 * A text view that applies the line height from a text appearance each time one is set, as long as
 * the theme's textAppearanceLineHeightEnabled flag is true or absent. The size is read from the
 * MaterialTextAppearance styleable, trying index 1 and then index 2, and one theme-attribute
 * reference is followed to find it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.play.player.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setTextAppearance(Context context, int resourceId) {
        super.setTextAppearance(context, resourceId);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(resourceId, R.styleable.MaterialTextAppearance);
            int textSize = resolveDimensionPixelSize(getContext(), attributes, 1, 2);
            attributes.recycle();
            // A negative size means neither index gave a dimension, so the current line height is
            // left alone.
            if (textSize >= 0) {
                setLineHeight(textSize);
            }
        }
    }

    /**
     * Returns the pixel size from the first of the given indices that yields a non-negative value,
     * or -1 if none does.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray attributes, int... indices) {
        int value = -1;
        int i = 0;
        while (i < indices.length && value < 0) {
            int index = indices[i];
            TypedValue tv = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a reference to a theme attribute, so the
            // dimension is resolved through the current theme instead of being read directly.
            if (attributes.getValue(index, tv) && tv.type == 2) {
                TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{tv.data});
                value = ta.getDimensionPixelSize(0, -1);
                ta.recycle();
            } else {
                value = attributes.getDimensionPixelSize(index, -1);
            }
            i++;
        }
        return value;
    }
}
