/*
 * Immutable value with nine fields, four more fields that copy id, name, icon and archiveDays, and
 * equals, hashCode and toString built over the nine fields. The full constructor rejects a null
 * for any string or for kind. The masked constructor substitutes defaults and then delegates to
 * the full constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One catalogue item with its kind, file extension, archive days, time added, category and number.
 */
public final class ListItem {
    public final ContentType kind;

    public final String extension;

    public final String name;

    public final int archiveDays;

    public final long addedAt;

    public final String categoryId;

    public final int number;

    public final String icon;

    // Other names callers use for the same values (id, name, icon, archiveDays).
    public final String itemId;

    public final String itemName;

    public final String iconRes;

    public final int catchupDays;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Item(id=");
        sb.append(this.id).append(", name=").append(this.name);
        sb.append(", icon=").append(this.icon);
        sb.append(", kind=").append(this.kind);
        sb.append(", extension=").append(this.extension);
        sb.append(", archiveDays=").append(this.archiveDays);
        sb.append(", added=").append(this.addedAt);
        sb.append(", categoryId=").append(this.categoryId);
        sb.append(", number=");
        return sb.append(this.number).append(")").toString();
    }

    public final String id;

    /**
     * Each set bit in mask replaces one argument with a default: 0x10 empties extension, 0x20
     * zeroes archiveDays, 0x80 empties categoryId and 0x100 zeroes number. addedAt is always 0.
     * For example, mask 0x30 with str "mp4", i 7, str2 "c1" and i2 5 yields extension "",
     * archiveDays 0, categoryId "c1" and number 5.
     */
    public ListItem(String id, String name, String icon, ContentType kind, String str, int i, String str2, int i2, int mask) {
        this(id, name, icon, kind, (mask & 0x10) != 0 ? "" : str, (mask & 0x20) != 0 ? 0 : i, 0L, (mask & 0x80) != 0 ? "" : str2, (mask & 0x100) != 0 ? 0 : i2);
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the nine fields in the same order that toString prints them. The four copy
        // fields are set from id, name, icon and archiveDays, so they add nothing to the check.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListItem)) {
            return false;
        }
        ListItem listItem = (ListItem) other;
        if (!Intrinsics.areEqual(this.id, listItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, listItem.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, listItem.icon)) {
            return false;
        }
        if (this.kind != listItem.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extension, listItem.extension)) {
            return false;
        }
        if (this.archiveDays != listItem.archiveDays) {
            return false;
        }
        if (this.addedAt != listItem.addedAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, listItem.categoryId)) {
            return false;
        }
        if (this.number != listItem.number) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in a fixed order as hash = (hash + field) * 31, then adds number last
        // without multiplying. Because it uses exactly the fields that equals compares, equal
        // items always hash alike.
        int hash = combine(combine(this.id.hashCode() * 31, 31, this.name), 31, this.icon);
        int hash2 = (combine((this.kind.hashCode() + hash) * 31, 31, this.extension) + this.archiveDays) * 31;
        long j = this.addedAt;
        // The long addedAt is reduced to an int by XORing its high and low 32 bits. For example,
        // addedAt 1 contributes 1 and addedAt 2^32 also contributes 1.
        return combine((hash2 + (int) (j ^ (j >>> 32))) * 31, 31, this.categoryId) + this.number;
    }

    // (hash + s.hashCode()) * multiplier: one step of the data-class hash.
    private static int combine(int hash, int multiplier, String s) {
        return (hash + s.hashCode()) * multiplier;
    }

    /**
     * Every reference argument is null-checked before any field is set, so a failed check leaves
     * no partly built item.
     */
    public ListItem(String id, String name, String icon, ContentType kind, String extension, int archiveDays, long addedAt, String categoryId, int number) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(extension, "extension");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.kind = kind;
        this.extension = extension;
        this.archiveDays = archiveDays;
        this.addedAt = addedAt;
        this.categoryId = categoryId;
        this.number = number;
        this.itemId = id;
        this.itemName = name;
        this.iconRes = icon;
        this.catchupDays = archiveDays;
    }
}
