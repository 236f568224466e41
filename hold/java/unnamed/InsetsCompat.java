/*
 * Base insets implementation that wraps one WindowInsetsCompat and reports neutral defaults: not
 * round, not consumed, no display cutout, Insets2.NONE for every inset type, and the wrapped
 * insets for the stable, decor and plain getters. The setters and onViewAttached do nothing here.
 * equals and hashCode both go through the same getters, so a subclass that overrides a getter also
 * changes equality and hashing, and the two stay consistent.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import j$.util.Objects;

public class InsetsCompat {
    /** Insets with everything consumed, built once for the running SDK level. */
    public static final WindowInsetsCompat CONSUMED;
    public final WindowInsetsCompat insets;
    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // The builder is chosen by SDK level (30 and up, 29, then older); the built insets then
        // pass through getStableInsets, getWindowDecorInsets and getInsets on each impl in turn,
        // once per class load.
        CONSUMED = (sdkInt >= 30 ? new DeliveryHandler() : sdkInt >= 29 ? new InsetsBuilderImpl() : new LegacyInsetsBuilder()).build().impl.getStableInsets().impl.getWindowDecorInsets().impl.getInsets();
    }

    public InsetsCompat(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    /**
     * Ignores all four amounts and always returns the shared CONSUMED insets.
     */
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }
    public boolean isRound() {
        return false;
    }
    public boolean isConsumed() {
        return false;
    }
    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }
    public WindowInsetsCompat getStableInsets() {
        return insets;
    }
    public WindowInsetsCompat getWindowDecorInsets() {
        return insets;
    }
    public WindowInsetsCompat getInsets() {
        return insets;
    }
    public Insets2 getInsetsForType(int type) {
        return Insets2.NONE;
    }
    public Insets2 getSystemInsets() {
        return Insets2.NONE;
    }
    public Insets2 getSystemGestureInsets() {
        return Insets2.NONE;
    }
    /**
     * Mandatory, tappable and waterfall insets all follow getSystemInsets, so overriding that one
     * method changes all three.
     */
    public Insets2 getMandatoryInsets() {
        return getSystemInsets();
    }
    public Insets2 getTappableElementInsets() {
        return getSystemInsets();
    }
    public Insets2 getWaterfallInsets() {
        return getSystemInsets();
    }
    public void setRootInsets(WindowInsetsCompat rootInsets) {
    }
    public void setInsets(Insets2[] insetsForType) {
    }

    public void setSystemInsets(Insets2 systemInsets) {
    }

    public void onViewAttached(View view) {
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InsetsCompat)) return false;
        InsetsCompat that = (InsetsCompat) o;
        return isRound() == that.isRound()
                && isConsumed() == that.isConsumed()
                && Objects.equals(getSystemInsets(), that.getSystemInsets())
                && Objects.equals(getSystemGestureInsets(), that.getSystemGestureInsets())
                && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
    }
    @Override
    public int hashCode() {
        return Objects.hash(isRound(), isConsumed(), getSystemInsets(), getSystemGestureInsets(), getDisplayCutout());
    }
}
