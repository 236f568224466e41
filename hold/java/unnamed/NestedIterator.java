/*
 * Iterates every value of a MultiValueMap as one flat sequence, with outer walking the map's value
 * collections and inner walking the current one. inner starts as an empty iterator, so the first
 * next call pulls in the first collection.
 */
package unnamed;

public final class NestedIterator extends ReadOnlyIterator {
    public ReadOnlyIterator inner;
    public final ReadOnlyIterator outer;

    public NestedIterator(MultiValueMap multiValueMap) {
        this.outer = multiValueMap.map.createIterator().createIterator();
        this.inner = IteratorConstants.EMPTY;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.inner.hasNext() || this.outer.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!this.inner.hasNext()) {
            this.inner = ((ValueCollection) this.outer.next()).createIterator();
        }
        return this.inner.next();
    }
}
