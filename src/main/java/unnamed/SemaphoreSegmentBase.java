package unnamed;

/**
 * A numbered segment of a lock-free segment list (the shape of kotlinx.coroutines' internal
 * Segment): AppUtils2.findSegment walks these by id, skipping cancelled ones.
 */
public abstract class SemaphoreSegmentBase extends LinkedNode {
    public final long id;

    protected SemaphoreSegmentBase(long id) {
        this.id = id;
    }

    /** True once every slot of the segment was cancelled. */
    public abstract boolean isCancelled();

    /** Unlinks this cancelled segment from the list. */
    public abstract void remove();
}
