package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder's pre/post-layout record in AnimationTracker's view-holder bookkeeping (the
 * RecyclerView library keeps this type private): flag bits plus the two infos, pooled.
 */
public final class PositionEntry {
    public static final Pools.SimplePool<PositionEntry> POOL = new Pools.SimplePool<>(20);

    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

    /** A pooled entry, or a new one when the pool is empty. */
    public static PositionEntry obtain() {
        PositionEntry entry = POOL.acquire();
        return entry == null ? new PositionEntry() : entry;
    }
}
