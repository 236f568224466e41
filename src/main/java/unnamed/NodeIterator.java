/*
 * Walks a doubly linked chain of MapNode from last toward first and returns each node, with
 * direction choosing whether that walk follows next or previous links. onValue is given a node and
 * moves first or last past it when it is one of them, so the walk skips it. The constructor takes
 * last before first.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends ValueCallback implements Iterator {
    public final int direction;
    public MapNode first;
    public MapNode last;

    @Override
    public final void onValue(final MapNode mapNode) {
        // A range of one node that is removed leaves both ends null, ending the walk.
        if (this.first == mapNode && mapNode == this.last) {
            this.last = null;
            this.first = null;
        }
        if (this.first == mapNode) {
            this.first = this.nextNode(this.first);
        }
        if (this.last == mapNode) {
            MapNode last2;
            if (this.last != this.first && this.first != null) {
                last2 = this.prevNode(this.last);
            }
            else {
                last2 = null;
            }
            this.last = last2;
        }
    }

    public NodeIterator(final MapNode last, final MapNode first, final int direction) {
        super();
        this.direction = direction;
        this.first = first;
        this.last = last;
    }

    public final MapNode nextNode(final MapNode mapNode) {
        MapNode mapNode2;
        switch (this.direction) {
            case 0: {
                // Direction 0 moves first along previous links and any other direction along next
                // links; prevNode does the reverse.
                mapNode2 = mapNode.previous;
                break;
            }
            default: {
                mapNode2 = mapNode.next;
                break;
            }
        }
        return mapNode2;
    }

    public final MapNode prevNode(final MapNode mapNode) {
        MapNode mapNode2;
        switch (this.direction) {
            case 0: {
                mapNode2 = mapNode.next;
                break;
            }
            default: {
                mapNode2 = mapNode.previous;
                break;
            }
        }
        return mapNode2;
    }

    @Override
    public final boolean hasNext() {
        return this.last != null;
    }

    @Override
    public final Object next() {
        final MapNode last = this.last;
        MapNode last2;
        // Stops after returning first: when last has reached first, or first is null, last becomes
        // null and hasNext turns false. With direction 1 and A, B, C linked, first A and last C,
        // calls return C, B, A and then end.
        if (this.last != this.first && this.first != null) {
            last2 = this.prevNode(this.last);
        }
        else {
            last2 = null;
        }
        this.last = last2;
        return last;
    }
}
