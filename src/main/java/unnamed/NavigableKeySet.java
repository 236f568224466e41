/*
 * Navigable key set view over a NavigableMap held for a MapBasedMultimap. ceiling, floor, higher
 * and lower return the map's matching keys. Each range or descending view wraps the map's matching
 * submap in a new NavigableKeySet with the same owner, so the view reads and writes through to the
 * backing map. pollFirst and pollLast take the first element of the ascending or descending
 * iteration and remove it through that iterator, returning null when the set is empty. The
 * single-argument range methods follow SortedSet rules: heads exclusive, tails inclusive, subsets
 * half-open.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySet extends SortedKeySetView implements NavigableSet {
    public final MapBasedMultimap owner;

    public NavigableKeySet(MapBasedMultimap multimap, NavigableMap navigableMap) {
        super(multimap, navigableMap);
        this.owner = multimap;
    }

    @Override
    public final NavigableMap map() {
        return (NavigableMap) (SortedMap) backingMap;
    }

    @Override
    public final Object ceiling(Object key) {
        return map().ceilingKey(key);
    }

    @Override
    public final Iterator descendingIterator() {
        return descendingSet().iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        NavigableMap descending = map().descendingMap();
        return new NavigableKeySet(this.owner, descending);
    }

    @Override
    public final Object floor(Object key) {
        return map().floorKey(key);
    }

    @Override
    public final NavigableSet headSet(Object toElement, boolean inclusive) {
        NavigableMap headMap = map().headMap(toElement, inclusive);
        return new NavigableKeySet(this.owner, headMap);
    }

    @Override
    public final Object higher(Object key) {
        return map().higherKey(key);
    }

    @Override
    public final Object lower(Object key) {
        return map().lowerKey(key);
    }

    @Override
    public final Object pollFirst() {
        KeySetIterator entryIterator = (KeySetIterator) iterator();
        Object o = null;
        if (entryIterator.hasNext()) {
            o = entryIterator.next();
            entryIterator.remove();
        }
        return o;
    }

    @Override
    public final Object pollLast() {
        Iterator iterator = descendingIterator();
        Object o = null;
        if (iterator.hasNext()) {
            o = iterator.next();
            iterator.remove();
        }
        return o;
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap subMap = map().subMap(fromElement, fromInclusive, toElement, toInclusive);
        return new NavigableKeySet(this.owner, subMap);
    }

    @Override
    public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
        NavigableMap tailMap = map().tailMap(fromElement, inclusive);
        return new NavigableKeySet(this.owner, tailMap);
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        return headSet(toElement, false);
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return subSet(fromElement, true, toElement, false);
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return tailSet(fromElement, true);
    }
}
