package unnamed;

import com.google.common.collect.Maps;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** Guava AbstractMapBasedMultimap.AsMap: each key's values as a live wrapped collection. */
public final class AsMapView extends AbstractMap {
    public final MapBasedMultimap multimap;
    public final Map submap;

    public AsMapView(MapBasedMultimap multimap, Map submap) {
        this.multimap = multimap;
        this.submap = submap;
    }

    @Override
    public Object get(Object key) {
        Collection collection = submap.containsKey(key) ? (Collection) submap.get(key) : null;
        return collection == null ? null : multimap.wrapCollectionForKey(key, collection);
    }

    @Override
    public boolean containsKey(Object key) {
        return submap.containsKey(key);
    }

    @Override
    public Object remove(Object key) {
        Collection collection = (Collection) submap.remove(key);
        if (collection == null) {
            return null;
        }
        Collection output = multimap.createCollection();
        output.addAll(collection);
        multimap.totalSize -= collection.size();
        collection.clear();
        return output;
    }

    @Override
    public int size() {
        return submap.size();
    }

    @Override
    public void clear() {
        if (submap == multimap.map) {
            multimap.clear();
        } else {
            super.clear();
        }
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                Iterator entries = submap.entrySet().iterator();
                return new Iterator() {
                    Collection collection;

                    @Override
                    public boolean hasNext() {
                        return entries.hasNext();
                    }

                    @Override
                    public Object next() {
                        Map.Entry entry = (Map.Entry) entries.next();
                        collection = (Collection) entry.getValue();
                        return Maps.immutableEntry(entry.getKey(), multimap.wrapCollectionForKey(entry.getKey(), collection));
                    }

                    @Override
                    public void remove() {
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
                return submap.size();
            }
        };
    }
}
