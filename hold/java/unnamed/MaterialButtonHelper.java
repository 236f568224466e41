/*
 * Builds the background of a MaterialButton and keeps it up to date. The background is a
 * RippleDrawable. Its content is an InsetDrawable around a two-layer LayerDrawable: a transparent
 * shape that draws only a surface-colored stroke, under the tinted main shape. Its mask is a third
 * shape tinted opaque white. rebuildBackground turns the public fields into new drawables and
 * installs them. getShapeDrawable and getSurfaceLayer reach back into the installed ripple so that
 * setShapeAppearance and updateTintColors can change shape and strokes in place. Changes to
 * insets, tint or mode reach the screen only through a rebuild.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.play.player.R;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public boolean checkable;
    public int cornerRadius;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    /**
     * Tint blend mode for the main shape; when it is null, rebuildBackground leaves the shape's
     * default mode.
     */
    public PorterDuff.Mode mode;
    public RippleDrawable rippleDrawable;
    public int strokeWidth;
    public ShapeStyle shapeStyle = null;
    public ColorStateList backgroundTint = null;
    public ColorStateList strokeColor = null;
    public ColorStateList rippleColor = null;
    /**
     * Ripple mask shape, replaced on every rebuild and tinted opaque white so the ripple is
     * clipped to the shape's outline.
     */
    public ShapeBackground maskDrawable;
    public int rippleAlpha = 0;
    /**
     * When true, the lower stroke layer uses the theme's colorSurface; when false, its stroke
     * color is 0, which is fully transparent.
     */
    public boolean shouldDrawSurfaceColorStroke = false;
    /**
     * When true, updatePadding stores the new insets without rebuilding the background.
     */
    public boolean checkableModelBuilt = false;
    public boolean strokeModelBuilt = false;
    public boolean shouldToggleStateOnClick = true;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeStyle shapeStyle) {
        this.button = materialButton;
        this.shapeStyle = shapeStyle;
    }

    /**
     * With three or more ripple layers it returns layer 2, with exactly two it returns layer 1,
     * and with no ripple or a single layer it returns null.
     */
    public final SurfaceDrawable getSurfaceLayer() {
        if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1) {
            return this.rippleDrawable.getNumberOfLayers() > 2 ? (SurfaceDrawable) this.rippleDrawable.getDrawable(2) : (SurfaceDrawable) this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // Layer 0 of the inset background is the surface stroke shape, layer 1 the main shape.
    public final ShapeBackground getShapeDrawable(boolean isRoot) {
        LayerDrawable background = this.rippleDrawable;
        // Before the first rebuild there is no ripple, so callers get null and must check for it.
        if (background == null || background.getNumberOfLayers() <= 0) {
            return null;
        }
        return (ShapeBackground) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(isRoot ? 0 : 1);
    }

    /**
     * Stores the style for later rebuilds and pushes it into each layer that already exists; every
     * lookup is null-checked, so calling this before any background is built only records the
     * style.
     */
    public final void setShapeAppearance(ShapeStyle shapeStyle) {
        this.shapeStyle = shapeStyle;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeStyle);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeStyle);
        }
        if (getSurfaceLayer() != null) {
            getSurfaceLayer().setShapeAppearanceModel(shapeStyle);
        }
    }

    /**
     * Replaces the top and bottom insets and moves the padding by the same difference, so content
     * keeps its offset from the inset edge; for example, padding 20 with old inset 4 and new inset
     * 10 becomes 20 + 10 - 4 = 26.
     */
    public final void updatePadding(int top, int bottom) {
        WeakHashMap weakHashMap = ViewRegistry.views;
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // The rebuild comes after the fields change, so the new InsetDrawable picks up the new
        // insets.
        if (!this.checkableModelBuilt) {
            rebuildBackground();
        }
        materialButton.setPaddingRelative(paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    /**
     * Creates three fresh shapes from shapeStyle and the current fields and installs them as a new
     * ripple, replacing any changes made in place earlier.
     */
    public final void rebuildBackground() {
        MaterialButton materialButton = this.button;
        ShapeBackground shapeBackground = new ShapeBackground(this.shapeStyle);
        shapeBackground.attachContext(materialButton.getContext());
        DrawableTints.setTintList(shapeBackground, this.backgroundTint);
        PorterDuff.Mode mode = this.mode;
        if (mode != null) {
            DrawableTints.setTintMode(shapeBackground, mode);
        }
        float f = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        ShapeState shapeState = shapeBackground.state;
        shapeState.strokeWidth = f;
        shapeBackground.invalidateSelf();
        // Stroke colors are compared by reference, so onStateChange runs only when a different
        // list object is set.
        if (shapeState.strokeColor != colorStateList) {
            shapeState.strokeColor = colorStateList;
            shapeBackground.onStateChange(shapeBackground.getState());
        }
        ShapeBackground shapeBackground2 = new ShapeBackground(this.shapeStyle);
        // Tint 0, a transparent color, hides this shape's fill, so only its stroke shows beneath
        // the main shape.
        shapeBackground2.setTint(0);
        float f2 = this.strokeWidth;
        int surfaceColor = this.shouldDrawSurfaceColorStroke ? ThemeColors.resolve(R.attr.colorSurface, materialButton) : 0;
        ShapeState shapeState2 = shapeBackground2.state;
        shapeState2.strokeWidth = f2;
        shapeBackground2.invalidateSelf();
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(surfaceColor);
        if (shapeState2.strokeColor != colorStateListValueOf) {
            shapeState2.strokeColor = colorStateListValueOf;
            shapeBackground2.onStateChange(shapeBackground2.getState());
        }
        ShapeBackground shapeBackground3 = new ShapeBackground(this.shapeStyle);
        this.maskDrawable = shapeBackground3;
        DrawableTints.setTint(shapeBackground3, -1);
        // This layer order is what the lookups rely on: the surface-stroke shape is layer 0 and
        // the main shape is layer 1 of the LayerDrawable, and the InsetDrawable is the ripple's
        // layer 0.
        RippleDrawable rippleDrawable = new RippleDrawable(RippleColors.sanitize(this.rippleColor), new InsetDrawable((Drawable) new LayerDrawable(new Drawable[]{shapeBackground2, shapeBackground}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
        this.rippleDrawable = rippleDrawable;
        materialButton.setInternalBackground(rippleDrawable);
        // The new main shape gets the ripple alpha and the button's current drawable state at
        // once, so it shows the colors for the button's present state.
        ShapeBackground shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setRippleAlpha(this.rippleAlpha);
            shapeDrawable.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Pushes strokeWidth and strokeColor into the installed shapes without rebuilding; the
     * surface-stroke layer is touched only when the main shape exists, and nothing happens before
     * the first rebuild.
     */
    public final void updateTintColors() {
        ShapeBackground shapeDrawable = getShapeDrawable(false);
        ShapeBackground shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float f = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            ShapeState shapeState = shapeDrawable.state;
            shapeState.strokeWidth = f;
            shapeDrawable.invalidateSelf();
            if (shapeState.strokeColor != colorStateList) {
                shapeState.strokeColor = colorStateList;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (shapeDrawable2 != null) {
                float f2 = this.strokeWidth;
                int surfaceColor = this.shouldDrawSurfaceColorStroke ? ThemeColors.resolve(R.attr.colorSurface, this.button) : 0;
                ShapeState shapeState2 = shapeDrawable2.state;
                shapeState2.strokeWidth = f2;
                shapeDrawable2.invalidateSelf();
                ColorStateList colorStateListValueOf = ColorStateList.valueOf(surfaceColor);
                if (shapeState2.strokeColor != colorStateListValueOf) {
                    shapeState2.strokeColor = colorStateListValueOf;
                    shapeDrawable2.onStateChange(shapeDrawable2.getState());
                }
            }
        }
    }
}
