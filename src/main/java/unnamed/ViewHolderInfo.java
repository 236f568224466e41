package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A prefetch task as ordered by SortComparator case 3 (a copy of RecyclerView's hidden
 * GapWorker.Task): tasks with a parent first, removed (immediate) ones first, then larger left
 * (velocity), then smaller top (distance).
 */
public class ViewHolderInfo {
    public RecyclerView parent;
    public boolean removed;
    public int left;
    public int top;
}
