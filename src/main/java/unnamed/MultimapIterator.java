/*
 * Iterates over every value of the multimap, key by key. The outer iterator walks the backing
 * map's entries, and the inner one walks the current key's collection, replaced by next() once it
 * runs dry. The type chooses whether each value is paired with its key. remove() deletes through
 * the inner iterator and keeps the map and the owner's total count in step.
 */
package unnamed;

import com.google.common.collect.Maps;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/** Guava AbstractMapBasedMultimap.Itr: type 0 gives entries, any other type gives values. */
public final class MultimapIterator implements Iterator {
    public final MapBasedMultimap multimap;
    public final int type;
    public final Iterator keyIterator;
    public Object key;
    public Collection collection;
    /**
     * Starting empty makes the first next() fetch the first map entry.
     */
    public Iterator valueIterator = Collections.emptyIterator();

    public MultimapIterator(MapBasedMultimap multimap, int type) {
        this.multimap = multimap;
        this.type = type;
        this.keyIterator = multimap.map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keyIterator.hasNext() || valueIterator.hasNext();
    }

    @Override
    public Object next() {
        if (!valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) keyIterator.next();
            key = entry.getKey();
            collection = (Collection) entry.getValue();
            valueIterator = collection.iterator();
        }
        Object value = valueIterator.next();
        return type == 0 ? Maps.immutableEntry(key, value) : value;
    }

    @Override
    public void remove() {
        valueIterator.remove();
        // Once a key's last value is gone, its entry leaves the map too.
        if (collection.isEmpty()) {
            keyIterator.remove();
        }
        multimap.totalSize--;
    }
}
