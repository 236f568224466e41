/*
 * Wraps platform WindowInsets behind an InsetsCompat implementation picked by SDK level at
 * construction, and reads the left, top, right and bottom system insets through it. forView builds
 * a wrapper and, only for a view attached to a window, hands the implementation the view's root
 * insets and its root view. equals and hashCode go by the implementation, so two wrappers match
 * when their implementations do.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsWrapper {
    public static final WindowInsetsWrapper CONSUMED;
    public final InsetsCompat impl;

    static {
        WindowInsetsWrapper consumed;
        // CONSUMED follows the same SDK split as the constructor: level 30 and up use
        // WindowInsetsApi30's shared value, older levels InsetsCompat's.
        if (Build.VERSION.SDK_INT >= 30) {
            consumed = WindowInsetsApi30.CONSUMED;
        }
        else {
            consumed = InsetsCompat.CONSUMED;
        }
        CONSUMED = consumed;
    }

    /**
     * Builds a plain InsetsCompat, which is none of the SDK-specific types the other constructor
     * chooses.
     */
    public WindowInsetsWrapper() {
        super();
        this.impl = new InsetsCompat(this);
    }

    /**
     * Shrinks each side by the given amount and clamps at zero; for example left 10 minus 15 gives
     * 0, not -5.
     */
    public static ao subtractInsets(final ao insets, final int left, final int top, final int right, final int bottom) {
        final int newLeft = Math.max(0, insets.left - left);
        final int newTop = Math.max(0, insets.top - top);
        final int newRight = Math.max(0, insets.right - right);
        final int newBottom = Math.max(0, insets.bottom - bottom);
        // When no side changes, the same instance comes back rather than a new equal one.
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return ao.of(newLeft, newTop, newRight, newBottom);
    }

    public static WindowInsetsWrapper forView(final View view, final WindowInsets windowInsets) {
        // A null windowInsets throws NullPointerException here, before any view check.
        final WindowInsetsWrapper windowInsetsWrapper = new WindowInsetsWrapper(Objects.requireNonNull(windowInsets));
        // A detached or null view leaves the wrapper without root insets or root view.
        if (view != null && view.isAttachedToWindow()) {
            final WeakHashMap tags = DK.tags;
            final WindowInsetsWrapper rootInsets = ViewInsetsHelper.getRootInsets(view);
            final InsetsCompat impl = windowInsetsWrapper.impl;
            impl.setRootInsets(rootInsets);
            impl.onViewAttached(view.getRootView());
        }
        return windowInsetsWrapper;
    }

    public final int getBottom() {
        return this.impl.getSystemInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getSystemInsets().left;
    }

    public final int getRight() {
        return this.impl.getSystemInsets().right;
    }

    public final int getTop() {
        return this.impl.getSystemInsets().top;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof WindowInsetsWrapper && j$.util.Objects.equals(this.impl, ((WindowInsetsWrapper)o).impl));
    }

    public final WindowInsets getWindowInsets() {
        final InsetsCompat impl = this.impl;
        WindowInsets insets;
        // Only implementations that hold platform insets can return them; any other gives null.
        if (impl instanceof WindowInsetsHolder) {
            insets = ((WindowInsetsHolder)impl).windowInsets;
        }
        else {
            insets = null;
        }
        return insets;
    }

    @Override
    public final int hashCode() {
        final InsetsCompat impl = this.impl;
        int hashCode;
        if (impl == null) {
            hashCode = 0;
        }
        else {
            hashCode = impl.hashCode();
        }
        return hashCode;
    }

    public WindowInsetsWrapper(final WindowInsets windowInsets) {
        super();
        // Level 30 and up get WindowInsetsApi30, 29 WindowInsetsApi29, 28 WindowInsetsImpl, and
        // anything lower WindowInsetsLegacy.
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new WindowInsetsApi30(this, windowInsets);
        }
        else {
            InsetsCompat insetsCompat;
            if (Build.VERSION.SDK_INT >= 29) {
                insetsCompat = new WindowInsetsApi29(this, windowInsets);
            }
            else if (Build.VERSION.SDK_INT >= 28) {
                insetsCompat = new WindowInsetsImpl(this, windowInsets);
            }
            else {
                insetsCompat = new WindowInsetsLegacy(this, windowInsets);
            }
            this.impl = insetsCompat;
        }
    }
}
