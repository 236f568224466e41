/*
 * Holds the display data for one carousel row and compares by value: equals, hashCode and toString
 * all cover the same nine fields. The constructor takes a bitmask that resets chosen arguments to
 * their defaults before the non-null checks run.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselRow {
    public final String title, tag, sort, logo;
    public final String categoryId; // category id ou null
    /**
     * The only mutable field, and it takes part in equals and hashCode, so changing it alters the
     * row's hash after the row is stored in a hashed collection.
     */
    public List items;
    public final ContentType kind;
    public final boolean uniformPoster;
    public final boolean wide;

    // each set bit of defaults makes the matching parameter take its default value
    public CarouselRow(String title, String categoryId, List items, ContentType kind,
                       boolean uniformPoster, boolean wide, String tag, String sort, String logo, int defaults) {
        // Bit value 1 is never tested, so a title must always be passed. For example, defaults
        // 0x1C0 resets tag, sort and logo to "".
        if ((defaults & 2) != 0) {
            categoryId = null;
        }
        if ((defaults & 4) != 0) {
            items = null;
        }
        if ((defaults & 8) != 0) {
            kind = null;
        }
        if ((defaults & 0x10) != 0) {
            uniformPoster = false;
        }
        if ((defaults & 0x20) != 0) {
            wide = false;
        }
        if ((defaults & 0x40) != 0) {
            tag = "";
        }
        if ((defaults & 0x80) != 0) {
            sort = "";
        }
        if ((defaults & 0x100) != 0) {
            logo = "";
        }
        // These checks run after the defaults are applied, so a defaulted "" passes. categoryId,
        // items and kind may stay null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(sort, "sort");
        Intrinsics.checkNotNullParameter(logo, "logo");
        this.title = title;
        this.categoryId = categoryId;
        this.items = items;
        this.kind = kind;
        this.uniformPoster = uniformPoster;
        this.wide = wide;
        this.tag = tag;
        this.sort = sort;
        this.logo = logo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarouselRow)) {
            return false;
        }
        CarouselRow row = (CarouselRow) other;
        String otherTitle = row.title;
        if (!Intrinsics.areEqual(this.title, otherTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, row.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, row.items)) {
            return false;
        }
        // kind is compared by reference rather than with equals.
        if (this.kind != row.kind) {
            return false;
        }
        if (this.uniformPoster != row.uniformPoster) {
            return false;
        }
        if (this.wide != row.wide) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, row.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sort, row.sort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logo, row.logo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31. Null fields add 0 and booleans add 1231
        // or 1237; tag and sort go through AppUtils.combineHash, and the logo's hash is added last
        // without a multiplier.
        int titleHash = this.title.hashCode() * 31;
        String categoryId = this.categoryId;
        int categoryHash = (titleHash + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        List items = this.items;
        int itemsHash = (categoryHash + (items == null ? 0 : items.hashCode())) * 31;
        ContentType kind = this.kind;
        int combined = AppUtils.combineHash(AppUtils.combineHash((((itemsHash + (kind != null ? kind.hashCode() : 0)) * 31
                + (this.uniformPoster ? 1231 : 1237)) * 31 + (this.wide ? 1231 : 1237)) * 31, 31, this.tag), 31, this.sort);
        return this.logo.hashCode() + combined;
    }

    @Override
    public final String toString() {
        List items = this.items;
        return new StringBuilder("CarouselRow(title=").append(this.title).append(", categoryId=")
                .append(this.categoryId).append(", items=").append(items).append(", kind=").append(this.kind)
                .append(", uniformPoster=").append(this.uniformPoster).append(", wide=").append(this.wide)
                .append(", tag=").append(this.tag).append(", sort=").append(this.sort).append(", logo=")
                .append(this.logo).append(")").toString();
    }
}
