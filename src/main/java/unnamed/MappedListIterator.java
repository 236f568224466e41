/*
 * Wraps a backing ListIterator. Position queries and removal pass straight through to it, and each
 * element that next or previous returns goes through a transform chosen by kind. Only kind 1 is
 * handled: owner is read as a TransformedList and its function is applied.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Guava TransformedListIterator: walks the backing list iterator and maps each element it returns;
 * case 1 maps through TransformedList's function. set and add are unsupported.
 */
public final class MappedListIterator implements ListIterator {
    public final Object owner;
    public final ListIterator backing;
    public final int kind;

    public MappedListIterator(Object owner, ListIterator backing, int kind) {
        this.owner = owner;
        this.backing = backing;
        this.kind = kind;
    }

    /**
     * An unhandled kind passes the constructor and only throws when the first element is read.
     * Kind 1 needs owner to be a TransformedList, or the cast fails.
     */
    private Object transform(Object from) {
        switch (kind) {
            case 1:
                return ((TransformedList) owner).function.apply(from);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public boolean hasNext() {
        return backing.hasNext();
    }

    @Override
    public Object next() {
        return transform(backing.next());
    }

    @Override
    public boolean hasPrevious() {
        return backing.hasPrevious();
    }

    @Override
    public Object previous() {
        return transform(backing.previous());
    }

    @Override
    public int nextIndex() {
        return backing.nextIndex();
    }

    @Override
    public int previousIndex() {
        return backing.previousIndex();
    }

    @Override
    public void remove() {
        // Removes the element the backing iterator last returned, which is the source element
        // before it was transformed.
        backing.remove();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("not supported");
    }
}
