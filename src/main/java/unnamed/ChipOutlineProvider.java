/*
 * Gives a view the outline of a chip's drawable, so its elevation shadow follows the chip's shape.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        super();
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        android.graphics.drawable.Drawable chipDrawable = this.chip.getChipDrawable();
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
        }
        else {
            // With no drawable the outline gets zero alpha, so it casts no visible shadow.
            outline.setAlpha(0.0f);
        }
    }
}
