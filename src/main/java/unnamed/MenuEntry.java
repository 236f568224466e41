/*
 * Immutable menu entry with value-based equals, hashCode and toString over all seven fields. The
 * constructor takes a defaults bitmask: each set bit discards the matching argument and uses its
 * default instead, namely "" for strings, null for node and item, and false for own.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MenuEntry {

    public final String title;
    public final String hint;
    public final String emoji;
    public final String logo;
    public final Category2 node;
    public final boolean own;
    public final ListItem item;

    public MenuEntry(String title, String hint, String emoji, String logo, Category2 node, boolean own, ListItem item, int defaultsMask) {
        // Bit 2 means hint, 4 means emoji, 8 means logo, 16 means node, 32 means own and 64 means
        // item. title has no bit. For example, mask 6 keeps the given title but makes both hint
        // and emoji empty.
        hint = (defaultsMask & 2) != 0 ? "" : hint;
        emoji = (defaultsMask & 4) != 0 ? "" : emoji;
        logo = (defaultsMask & 8) != 0 ? "" : logo;
        Category2 nodeValue = (defaultsMask & 16) != 0 ? null : node;
        own = (defaultsMask & 32) != 0 ? false : own;
        ListItem itemValue = (defaultsMask & 64) != 0 ? null : item;

        // The null checks run after the defaults are applied, so a null hint is accepted when bit
        // 2 replaces it.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(hint, "hint");
        Intrinsics.checkNotNullParameter(emoji, "emoji");
        Intrinsics.checkNotNullParameter(logo, "logo");
        this.title = title;
        this.hint = hint;
        this.emoji = emoji;
        this.logo = logo;
        this.node = nodeValue;
        this.own = own;
        this.item = itemValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MenuEntry) {
            MenuEntry other = (MenuEntry) obj;
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hint, other.hint)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.emoji, other.emoji)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.logo, other.logo)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.node, other.node)) {
                return false;
            }
            if (this.own != other.own) {
                return false;
            }
            return Intrinsics.areEqual(this.item, other.item);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, using the multiplier 31. A null node or
        // item adds 0. 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int hash = AppUtils.combineHash(AppUtils.combineHash(AppUtils.combineHash(this.title.hashCode() * 31, 31, this.hint), 31, this.emoji), 31, this.logo);
        Category2 category2 = this.node;
        int result = ((hash + (category2 == null ? 0 : category2.hashCode())) * 31 + (this.own ? 1231 : 1237)) * 31;
        ListItem listItem = this.item;
        return result + (listItem != null ? listItem.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Entry(title=" + this.title + ", hint=" + this.hint + ", emoji=" + this.emoji + ", logo=" + this.logo + ", node=" + this.node + ", own=" + this.own + ", item=" + this.item + ")";
    }
}
