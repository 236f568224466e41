/*
 * Immutable value holder for a drawable, an enabled flag and a Coil DataSource, compared by all
 * three fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import coil.decode.DataSource;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableSpec {
    public final Drawable drawable;
    public final boolean enabled;
    public final DataSource tintMode;

    public DrawableSpec(Drawable drawable, boolean z, DataSource mode) {
        this.drawable = drawable;
        this.enabled = z;
        this.tintMode = mode;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // The drawable is compared with null-tolerant equals via areEqual, while tintMode is
        // compared by identity, which is enough for Coil's enum constants.
        if (!(obj instanceof DrawableSpec) || !Intrinsics.areEqual(this.drawable, ((DrawableSpec) obj).drawable) || this.enabled != ((DrawableSpec) obj).enabled || this.tintMode != ((DrawableSpec) obj).tintMode) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int result = ((this.drawable.hashCode() * 31) + (this.enabled ? 1231 : 1237)) * 31;
        return result + this.tintMode.hashCode();
    }
}
