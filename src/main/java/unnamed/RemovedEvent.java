/*
 * Wraps a removed lock-free list node; toString renders it as Removed[node] using the node's own
 * toString.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedEvent {
    public final LockFreeLinkedListNode change;

    public RemovedEvent(LockFreeLinkedListNode listEntry) {
        this.change = listEntry;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.change + "]";
    }
}
