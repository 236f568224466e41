/*
 * Keeps each key's values in an ArrayList inside a HashMap and supplies the Multimap operations
 * ListMultimapBase leaves open. Bulk puts and replaceValues are built from single puts and
 * removeAll, so every value passes through put; keySet is made on first use and cached.
 */
package unnamed;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Guava ArrayListMultimap's part that SerializableListMultimap extends: a HashMap of ArrayLists
 * with the Multimap members ListMultimapBase leaves open.
 */
public class ListMultimapImpl extends ListMultimapBase {
    public ListMultimapImpl() {
        super(new HashMap());
    }

    @Override
    public Collection createCollection() {
        // Each new key's list starts with room for 3 values before it grows.
        return new ArrayList(3);
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return hasValue(value);
    }

    @Override
    public boolean containsEntry(Object key, Object value) {
        return hasEntry(key, value);
    }

    @Override
    public boolean putAll(Object key, Iterable values) {
        boolean changed = false;
        for (Object value : values) {
            // |= evaluates put for every value; a short-circuiting || would stop after the first
            // change.
            changed |= put(key, value);
        }
        return changed;
    }

    @Override
    public boolean putAll(Multimap multimap) {
        boolean changed = false;
        for (Object entry : multimap.entries()) {
            changed |= put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        }
        return changed;
    }

    @Override
    public List replaceValues(Object key, Iterable values) {
        // Old values are removed before the new ones go in, so an empty values iterable leaves the
        // key with none and still returns the old list.
        List old = removeAll(key);
        putAll(key, values);
        return old;
    }

    @Override
    public List removeAll(Object key) {
        Collection removed = (Collection) asMap().remove(key);
        // A key with no values gives a new empty list rather than null.
        return removed == null ? new ArrayList() : (List) adaptCollection(removed);
    }

    @Override
    public Set keySet() {
        Set result = this.keySet;
        if (result == null) {
            result = createKeySet();
            this.keySet = result;
        }
        return result;
    }

    /** A copy of the key counts (Guava's own keys() is a live view). */
    @Override
    public Multiset keys() {
        Multiset keys = HashMultiset.create();
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each key counts once per value: a key with 2 values adds 2 to the multiset.
            keys.add(entry.getKey(), ((Collection) entry.getValue()).size());
        }
        return keys;
    }
}
