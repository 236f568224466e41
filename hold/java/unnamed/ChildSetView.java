/*
 * Read-only collection view that flattens the child collections held as values in an owning
 * ChildSetIndex. Size comes from the owner's running total, membership is delegated to the owner,
 * and iteration and array copying walk each child in turn.
 */
package unnamed;

import java.util.Iterator;

public final class ChildSetView extends ReadOnlyCollection {
    public final transient ChildSetIndex owner;

    public ChildSetView(ChildSetIndex childSetIndex) {
        this.owner = childSetIndex;
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        Iterator iterator = this.owner.map.valueCollection().readOnlyIterator();
        while (iterator.hasNext()) {
            // Each child copies its elements starting at the running offset and returns the next
            // free index, so children land back to back; e.g. children of sizes 2 and 3 starting
            // at offset 0 fill slots 0 to 4 and return 5.
            i = ((ReadOnlyCollection) iterator.next()).copyIntoArray(objArr, i);
        }
        return i;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.owner.containsValue(obj);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        ChildSetIndex childSetIndex = this.owner;
        // getClass() makes a null owner fail with a NullPointerException here, before the iterator
        // is built.
        childSetIndex.getClass();
        return new ChildSetIterator(childSetIndex);
    }

    @Override
    public final int size() {
        return this.owner.totalSize;
    }
}
