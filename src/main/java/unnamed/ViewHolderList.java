package unnamed;

/**
 * View holders for AnimationTracker's bookkeeping (the RecyclerView library keeps its own copy
 * private). A removed slot is marked DELETED and changed is set; size() and valueAt() compact the
 * slots first.
 */
public final class ViewHolderList {
    public static final Object DELETED = new Object();

    public Object[] items = new Object[10];
    public int count;
    public boolean changed;

    public int size() {
        compact();
        return count;
    }

    public Object valueAt(int index) {
        compact();
        return items[index];
    }

    private void compact() {
        if (!changed) {
            return;
        }
        int kept = 0;
        for (int i = 0; i < count; i++) {
            if (items[i] != DELETED) {
                items[kept++] = items[i];
            }
        }
        for (int i = kept; i < count; i++) {
            items[i] = null;
        }
        count = kept;
        changed = false;
    }
}
