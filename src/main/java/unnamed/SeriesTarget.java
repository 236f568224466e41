/*
 * A value type that names an item, the queue it belongs to and an index. Equality, hashing and the
 * text form all cover the three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SeriesTarget {
    public final int index;
    public final ListItem item;
    public final List<ListItem> queue;

    public SeriesTarget(ListItem listItem, List list, int index) {
        // Only item is checked here. hashCode also dereferences queue, so it needs queue to be
        // non-null.
        Intrinsics.checkNotNullParameter(listItem, "item");
        this.item = listItem;
        this.queue = list;
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeriesTarget)) {
            return false;
        }
        SeriesTarget result = (SeriesTarget) other;
        return Intrinsics.areEqual(this.item, result.item) && Intrinsics.areEqual(this.queue, result.queue) && this.index == result.index;
    }

    @Override
    public final int hashCode() {
        // Computes (item * 31 + queue) * 31 + index, the usual combination order for three fields.
        return ((this.queue.hashCode() + (this.item.hashCode() * 31)) * 31) + this.index;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SeriesTarget(item=").append(this.item).append(", queue=").append(this.queue).append(", index=").append(this.index).append(")").toString();
    }
}
