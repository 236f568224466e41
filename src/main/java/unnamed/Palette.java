/*
 * Immutable value describing a palette: a key, an integer style, a name and three more strings
 * named accent, background and surface. equals compares all six fields, and hashCode folds all six
 * into its result, so equal palettes hash alike and work as map keys or set members. toString
 * prints every field in declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Palette {
    public final String accent;
    public final String background;
    public final String key;
    public final String name;
    public final int style;
    public final String surface;

    public Palette(String key, int style, String name, String accent, String background, String surface) {
        this.key = key;
        this.style = style;
        this.name = name;
        this.accent = accent;
        this.background = background;
        this.surface = surface;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Palette)) {
            return false;
        }
        Palette other = (Palette) obj;
        if (!Intrinsics.areEqual(this.key, other.key)) {
            return false;
        }
        // style is a primitive int, so it is compared directly.
        if (this.style != other.style) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so null fields compare without throwing.
        if (!Intrinsics.areEqual(this.name, other.name) || !Intrinsics.areEqual(this.accent, other.accent) || !Intrinsics.areEqual(this.background, other.background) || !Intrinsics.areEqual(this.surface, other.surface)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from (key hash * 31 + style) * 31, folds in name, accent and background through
        // AppUtils.combineHash with 31 each time, then adds surface's hash. key and surface must
        // be non-null, since hashCode is called on them directly.
        int hash = AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash((this.key.hashCode() * 31 + this.style) * 31, 31, this.name), 31, this.accent), 31, this.background);
        return this.surface.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Palette(key=");
        sb.append(this.key);
        sb.append(", style=");
        sb.append(this.style);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", accent=");
        sb.append(this.accent);
        sb.append(", background=");
        sb.append(this.background);
        sb.append(", surface=");
        return sb.append(this.surface).append(")").toString();
    }
}
