/*
 * Value key made of an ImageSource, an optional String tag and a DataSource kind. equals compares
 * owner and tag by value and kind by identity, and hashCode combines the same three.
 */
package unnamed;

import coil.decode.DataSource;
import coil.decode.ImageSource;
import kotlin.jvm.internal.Intrinsics;

public final class TypedKey {
    public final ImageSource owner;
    public final String tag;
    public final DataSource kind;

    public TypedKey(ImageSource owner, String tag, DataSource kind) {
        this.owner = owner;
        this.tag = tag;
        this.kind = kind;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypedKey)) {
            return false;
        }
        TypedKey typedKey = (TypedKey) obj;
        return Intrinsics.areEqual(this.owner, typedKey.owner) && Intrinsics.areEqual(this.tag, typedKey.tag) && this.kind == typedKey.kind;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes (owner*31 + tag)*31 + kind; a null tag adds 0, while owner and kind must be
        // non-null or a NullPointerException results.
        return this.kind.hashCode() + (((this.owner.hashCode() * 31) + (this.tag != null ? this.tag.hashCode() : 0)) * 31);
    }
}
