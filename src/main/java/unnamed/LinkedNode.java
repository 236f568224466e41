package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A node of a lock-free singly linked list (the shape of kotlinx.coroutines' internal
 * ConcurrentLinkedListNode): next is the following node, null at the end, or a closed marker.
 */
public abstract class LinkedNode {
    public volatile Object next;

    public static final AtomicReferenceFieldUpdater<LinkedNode, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "next");
}
