/*
 * Shows the keys of a multimap's backing map as a set. Lookups and size go straight to the map.
 * Removing a key also clears its value collection and subtracts that collection's size from the
 * multimap's totalSize, so the count stays in step. Iteration and clear go through KeySetIterator
 * over the map's entries.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapKeySetView extends AbstractSet {
    public final MapBasedMultimap multimap;
    public final Map map;

    public MapKeySetView(MapBasedMultimap mapBasedMultimap, Map map2) {
        this.multimap = mapBasedMultimap;
        // getClass() makes a null map fail right away with NullPointerException.
        map2.getClass();
        this.map = map2;
    }

    @Override
    public final void clear() {
        // Clears one key at a time through the iterator's remove rather than emptying the map
        // directly.
        Iterator it = iterator();
        while (((KeySetIterator) it).hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean remove(Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        int i = 0;
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            this.multimap.totalSize -= size;
            i = size;
        }
        // Returns true only if the key held at least one value; a key mapped to an empty
        // collection is still removed, yet reports false.
        return i > 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new KeySetIterator(this, this.map.entrySet().iterator());
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
