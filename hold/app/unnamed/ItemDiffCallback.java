package unnamed;

/**
 * kind picks the item type: 0 is Category, 1 is ListItem, anything else is ContentRow. Passing
 * other types throws ClassCastException.
 */
public final class ItemDiffCallback extends ComparisonHelper {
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
                // Rows count as unchanged when only label and cover match. Changes to other fields
                // cause no rebind.
                return RuntimeChecks.areEqual(oldRow.label, newRow.label) && RuntimeChecks.areEqual(oldRow.cover, newRow.cover);
            }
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
                // Row identity needs the same view type, header flag, label, item id and item
                // kind. Two rows without an item match on the id and kind checks.
                if (oldRow.getViewType() == newRow.getViewType()) {
                    if (oldRow.isHeader == newRow.isHeader && RuntimeChecks.areEqual(oldRow.label, newRow.label)) {
                        ListItem oldItem = oldRow.item;
                        String str = oldItem != null ? oldItem.itemId : null;
                        ListItem newItem = newRow.item;
                        if (RuntimeChecks.areEqual(str, newItem != null ? newItem.itemId : null)) {
                            if (oldItem != null) {
                                oldKind = oldItem.kind;
                            }
                            if (newItem != null) {
                                newKind = newItem.kind;
                            }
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
            // A list item's identity is its itemId alone.
            return RuntimeChecks.areEqual(oldListItem.itemId, newListItem.itemId);
        }
        Category category = (Category) obj;
        Category category2 = (Category) obj2;
        return RuntimeChecks.areEqual(category.id, category2.id);
    }
}
