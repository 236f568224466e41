package unnamed;

/**
 * Adds no members; all behavior comes from LockFreeQueue.
 */
public final class LockFreeQueueImpl extends LockFreeQueue {
}
