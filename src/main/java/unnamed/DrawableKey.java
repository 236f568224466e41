/*
 * Value key pairing a bitmap drawable with a sampled flag, so the pair can serve as a key in
 * hash-based maps and sets.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableKey {

    public final Drawable drawable;

    public final boolean isSampled;

    public DrawableKey(BitmapDrawable bitmapDrawable, boolean z) {
        this.drawable = bitmapDrawable;
        this.isSampled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawableKey)) {
            return false;
        }
        DrawableKey drawableKey = (DrawableKey) obj;
        // Equal only when the drawables are equal by their own equals and the flags match.
        if (Intrinsics.areEqual(this.drawable, drawableKey.drawable) && this.isSampled == drawableKey.isSampled) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean's hash values, 1231 for true and 1237 for false, added to 31 times the
        // drawable's hash, so equal keys hash alike. The drawable must be non-null here.
        return (this.drawable.hashCode() * 31) + (this.isSampled ? 1231 : 1237);
    }
}
