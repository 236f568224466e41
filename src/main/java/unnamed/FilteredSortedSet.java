/*
 * Sorted-set view showing only the elements of a backing sorted set that pass the predicate. Range
 * views wrap the backing set's matching range with the same predicate, so they stay filtered; last
 * searches backwards instead of scanning forwards.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

/**
 * The elements of a sorted set that pass a predicate, as a live view (the shape of Guava's
 * Sets.FilteredSortedSet).
 */
public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public FilteredSortedSet(SortedSet unfiltered, Predicate predicate) {
        super(unfiltered, predicate);
    }

    private SortedSet sorted() {
        return (SortedSet) unfiltered;
    }

    @Override
    public Comparator comparator() {
        return sorted().comparator();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new FilteredSortedSet(sorted().subSet(fromElement, toElement), predicate);
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new FilteredSortedSet(sorted().headSet(toElement), predicate);
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new FilteredSortedSet(sorted().tailSet(fromElement), predicate);
    }

    @Override
    public Object first() {
        Iterator it = iterator();
        if (!it.hasNext()) throw new NoSuchElementException();
        return it.next();
    }

    @Override
    public Object last() {
        // Each rejected element narrows the search to the headSet below it: an odd-only predicate
        // on {1,2,3,4} rejects 4, then returns 3. If none passes, the empty set's last() throws
        // NoSuchElementException.
        SortedSet rest = sorted();
        while (true) {
            Object last = rest.last();
            if (predicate.apply(last)) return last;
            rest = rest.headSet(last);
        }
    }
}
