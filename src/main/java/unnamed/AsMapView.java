/*
 * Exposes a multimap's key-to-collection map as a Map whose values are live wrappers from
 * multimap.wrapCollectionForKey. Removals through remove, clear or the entry iterator subtract the
 * dropped collection's size from multimap.totalSize and empty that collection. This keeps the
 * multimap's count in step with delegate.
 */
package unnamed;

import com.google.common.collect.Maps;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** Guava AbstractMapBasedMultimap.AsMap: each key's values as a live wrapped collection. */
public class AsMapView extends AbstractMap {
    public final MapBasedMultimap multimap;
    public final Map delegate;

    public AsMapView(MapBasedMultimap multimap, Map delegate) {
        this.multimap = multimap;
        this.delegate = delegate;
    }

    @Override
    public Object get(Object key) {
        Collection collection = delegate.containsKey(key) ? (Collection) delegate.get(key) : null;
        // Absent keys give null; present ones give a wrapper, so changes through it reach the
        // multimap.
        return collection == null ? null : multimap.wrapCollectionForKey(key, collection);
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public Object remove(Object key) {
        Collection collection = (Collection) delegate.remove(key);
        if (collection == null) {
            return null;
        }
        // The values are copied out before the stored collection is cleared, so the caller keeps
        // them while wrappers still holding the original see it empty; removing a key with 3
        // values lowers totalSize by 3.
        Collection output = multimap.createCollection();
        output.addAll(collection);
        multimap.totalSize -= collection.size();
        collection.clear();
        return output;
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public void clear() {
        // Over the multimap's own map, multimap.clear empties everything; otherwise
        // AbstractMap.clear removes entries one by one through the entry iterator, whose remove
        // keeps totalSize right.
        if (delegate == multimap.map) {
            multimap.clear();
        } else {
            super.clear();
        }
    }

    public final Map.Entry wrapEntry(Map.Entry entry) {
        // The entry is immutable, so setValue cannot replace a key's collection behind the
        // multimap's count.
        return Maps.immutableEntry(entry.getKey(), multimap.wrapCollectionForKey(entry.getKey(), (Collection) entry.getValue()));
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                Iterator entries = delegate.entrySet().iterator();
                return new Iterator() {
                    Collection collection;

                    @Override
                    public boolean hasNext() {
                        return entries.hasNext();
                    }

                    @Override
                    public Object next() {
                        Map.Entry entry = (Map.Entry) entries.next();
                        // Remembered so remove can subtract and clear this entry's values after
                        // the underlying entry is gone.
                        collection = (Collection) entry.getValue();
                        return wrapEntry(entry);
                    }

                    @Override
                    public void remove() {
                        // Null before the first next or right after a remove, so a second remove
                        // without next fails.
                        if (collection == null) {
                            throw new IllegalStateException("no calls to next() since the last call to remove()");
                        }
                        entries.remove();
                        multimap.totalSize -= collection.size();
                        collection.clear();
                        collection = null;
                    }
                };
            }

            @Override
            public int size() {
                return delegate.size();
            }
        };
    }
}
