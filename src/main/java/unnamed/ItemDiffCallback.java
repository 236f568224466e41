/*
 * Item comparison for three list element types, selected by kind: 0 compares Category objects, 1
 * compares ListItem objects, and any other value compares ContentRow objects. areItemsTheSame
 * matches identity by id. For rows it also matches view type, header flag, label and the item's
 * kind. areContentsTheSame checks the data itself.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends ComparisonHelper {
    /**
     * Must match the element type of the list; a mismatch fails with ClassCastException on the
     * first comparison.
     */
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        int type = this.kind;
        if (type != 0) {
            if (type != 1) {
                ContentRow oldRow = (ContentRow) obj;
                ContentRow newRow = (ContentRow) obj2;
                // Only label and cover are checked, so changes to any other row field are not
                // reported as content changes.
                return Intrinsics.areEqual(oldRow.label, newRow.label) && Intrinsics.areEqual(oldRow.cover, newRow.cover);
            }
            // Uses full equals, so any field that equals covers counts as a change.
            return ((ListItem) obj).equals((ListItem) obj2);
        }
        return ((Category) obj).equals((Category) obj2);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        int type = this.kind;
        Object oldKind = null;
        Object newKind = null;
        if (type != 0) {
            if (type != 1) {
                ContentRow oldRow = (ContentRow) obj;
                ContentRow newRow = (ContentRow) obj2;
                if (oldRow.getViewType() == newRow.getViewType()) {
                    if (oldRow.isHeader == newRow.isHeader && Intrinsics.areEqual(oldRow.label, newRow.label)) {
                        ListItem oldItem = oldRow.item;
                        // A row without an item contributes a null id. Two item-less rows with the
                        // same view type, header flag and label therefore match.
                        String str = oldItem != null ? oldItem.id : null;
                        ListItem newItem = newRow.item;
                        if (Intrinsics.areEqual(str, newItem != null ? newItem.id : null)) {
                            if (oldItem != null) {
                                oldKind = oldItem.kind;
                            }
                            if (newItem != null) {
                                newKind = newItem.kind;
                            }
                            // Both kinds stay null when neither row has an item, which counts as
                            // the same item.
                            return oldKind == newKind;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            ListItem oldListItem = (ListItem) obj;
            ListItem newListItem = (ListItem) obj2;
            return Intrinsics.areEqual(oldListItem.id, newListItem.id);
        }
        Category category = (Category) obj;
        Category category2 = (Category) obj2;
        return Intrinsics.areEqual(category.id, category2.id);
    }
}
