/*
 * Immutable value pairing a menu id with a name, both checked non-null in the constructor. equals
 * compares both fields, and hashCode and toString use both too. Two MenuRefs with the same id and
 * name therefore count as the same key in hash-based collections.
 */
package unnamed;

public final class MenuRef {
    public final String menuId;
    public final String menuName;

    public MenuRef(String id, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.menuId = id;
        this.menuName = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuRef)) {
            return false;
        }
        MenuRef others = (MenuRef) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.menuId, others.menuId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.menuName, others.menuName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the id hash plus the name hash; equal objects always get equal
        // hashes because equals compares exactly these two fields.
        return this.menuName.hashCode() + (this.menuId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MenuRef(id=" + this.menuId + ", name=" + this.menuName + ")";
    }
}
