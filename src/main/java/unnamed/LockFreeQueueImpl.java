/*
 * A LockFreeTaskQueue created with singleConsumer set to false.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

public final class LockFreeQueueImpl extends LockFreeTaskQueue {
    public LockFreeQueueImpl() {
        super(false);
    }
}
