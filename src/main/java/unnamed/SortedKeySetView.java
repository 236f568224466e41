/*
 * Presents the keys of a multimap's sorted backing map as a SortedSet. Ordering queries go
 * straight to that map. Each range method wraps the map's matching range view in a new view over
 * the same multimap, so a subset stays tied to the backing map.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

/** Guava AbstractMapBasedMultimap.SortedKeySet: MapKeySetView over a sorted backing map. */
public class SortedKeySetView extends MapKeySetView implements SortedSet {
    public final SortedMap backingMap;

    public SortedKeySetView(MapBasedMultimap multimap, SortedMap backingMap) {
        super(multimap, backingMap);
        this.backingMap = backingMap;
    }

    public SortedMap map() {
        return backingMap;
    }

    @Override
    public Comparator comparator() {
        // Null means the keys use their natural ordering.
        return map().comparator();
    }

    @Override
    public Object first() {
        // Throws NoSuchElementException when the map is empty, as SortedMap.firstKey does.
        return map().firstKey();
    }

    @Override
    public Object last() {
        return map().lastKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new SortedKeySetView(multimap, map().headMap(toElement));
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new SortedKeySetView(multimap, map().subMap(fromElement, toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new SortedKeySetView(multimap, map().tailMap(fromElement));
    }
}
