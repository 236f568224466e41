/*
 * Lazy filtering iterator: hasNext looks ahead in the backing iterator for the next match and
 * parks it until next hands it out.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The elements of an iterator that pass a predicate (Guava's Iterators.filter). */
final class FilteringIterator implements Iterator {
    private final Iterator unfiltered;
    private final Predicate predicate;
    private Object next;
    private boolean ready;

    FilteringIterator(Iterator unfiltered, Predicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        // ready keeps repeated hasNext calls from consuming more backing elements once a match is
        // held.
        while (!ready && unfiltered.hasNext()) {
            Object candidate = unfiltered.next();
            if (predicate.apply(candidate)) {
                next = candidate;
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        Object result = next;
        // Drops the reference so the returned element is not kept alive by the iterator.
        next = null;
        return result;
    }
}
