package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row of a list.
 *
 * @property label text of the row
 * @property cover cover string, empty by default
 * @property item the item behind the row, or `null`
 * @property isHeader header row vs. item row
 * @property posterCard render the row as a poster card
 */
public final class ContentRow {
    public final String label;
    public final String cover;
    public final ListItem item;
    public final boolean isHeader;
    public final boolean posterCard;

    public ContentRow(String label, String cover, ListItem item, boolean isHeader, boolean posterCard) {
        // Label and cover must be non-null. Item may be null.
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(cover, "cover");
        this.label = label;
        this.cover = cover;
        this.item = item;
        this.isHeader = isHeader;
        this.posterCard = posterCard;
    }

    /**
     * View type: 0 for a header, 1 for a LIVE item not shown as a poster card, 2 otherwise.
     */
    public final int getViewType() {
        int viewType;
        if (isHeader) {
            viewType = 0;
        } else if (posterCard || ((item != null ? item.kind : null) != ContentType.LIVE)) {
            viewType = 2;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentRow)) {
            return false;
        }
        ContentRow row = (ContentRow) other;
        String otherLabel = row.label;
        if (!Intrinsics.areEqual(this.label, otherLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(cover, row.cover)) {
            return false;
        }
        if (!Intrinsics.areEqual(item, row.item)) {
            return false;
        }
        if (isHeader != row.isHeader) {
            return false;
        }
        return posterCard == row.posterCard;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode for true and false. The hash uses the same five
        // fields as equals, which keeps the two consistent.
        int result = (this.label.hashCode() * 31 + cover.hashCode()) * 31;
        ListItem item = this.item;
        return ((result + (item == null ? 0 : item.hashCode())) * 31 + (isHeader ? 1231 : 1237)) * 31
                + (posterCard ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Row(label=" + label + ", cover=" + cover + ", item=" + item
                + ", isHeader=" + isHeader + ", posterCard=" + posterCard + ")";
    }

    /**
     * Each flag bit replaces one argument with its default: 2 makes cover "", 4 makes item null, 8
     * makes isHeader false, and 0x10 makes posterCard false. For example, flags 6 gives cover ""
     * and item null.
     */
    public ContentRow(String label, String cover, ListItem item, boolean isHeader, boolean posterCard, int flags) {
        this(label, ((flags & 2) != 0) ? "" : cover, (flags & 4) != 0 ? null : item,
                (flags & 8) != 0 ? false : isHeader, (flags & 0x10) != 0 ? false : posterCard);
    }
}
