/*
 * A multimap that keeps each key's values in a collection made by the subclass, stored in a
 * backing map, and keeps a running total of all values. put creates a key's collection on its
 * first value and adds to totalSize only when the collection accepts the value. The values and
 * entries views are built once and cached. Iteration goes through MultimapIterator, with mode 1
 * for values and 0 for entries.
 */
package unnamed;

import com.google.common.collect.SetMultimap;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MapBasedMultimap extends AbstractMultimap implements Serializable {
    public final transient Map map;
    public transient int totalSize;

    public abstract Collection createCollection();

    public MapBasedMultimap(Map map) {
        // The map must start empty because totalSize starts at 0 and would not match any values
        // already stored.
        if (!map.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.map = map;
    }

    @Override
    public Collection get(Object key) {
        // An absent key gets a fresh empty collection that is not stored in the map, and
        // wrapCollectionForKey receives it together with the key.
        Collection collection = (Collection) this.map.get(key);
        if (collection == null) {
            collection = createCollection();
        }
        return wrapCollectionForKey(key, collection);
    }

    @Override
    public boolean put(Object key, Object value) {
        Collection collection = (Collection) this.map.get(key);
        if (collection == null) {
            collection = createCollection();
            // A new collection that rejects its first value breaks the Collection contract, so
            // this throws rather than storing an empty collection. If createCollection returns a
            // Set, putting a duplicate value under an existing key returns false and leaves
            // totalSize unchanged.
            if (collection.add(value)) {
                this.totalSize++;
                this.map.put(key, collection);
                return true;
            }
            throw new AssertionError("New Collection violated the Collection spec");
        } else if (collection.add(value)) {
            this.totalSize++;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int size() {
        return this.totalSize;
    }

    @Override
    public final void clear() {
        for (Collection collection : (Collection<Collection>) this.map.values()) {
            collection.clear();
        }
        this.map.clear();
        this.totalSize = 0;
    }

    @Override
    public final Collection values() {
        Collection result = this.values;
        if (result == null) {
            result = createValues();
            this.values = result;
        }
        return result;
    }

    public final Collection createValues() {
        return new MapCollectionView(this, 1);
    }

    @Override
    public final Iterator valueIterator() {
        return new MultimapIterator(this, 1);
    }

    public final Collection createEntries() {
        // A SetMultimap's entries are exposed as a set view, and any other multimap's entries as a
        // plain collection view.
        if (this instanceof SetMultimap) {
            return new SetView(this, 0);
        }
        return new MapCollectionView(this, 0);
    }

    @Override
    public final Iterator entryIterator() {
        return new MultimapIterator(this, 0);
    }

    @Override
    public Collection entries() {
        Collection result = this.entries;
        if (result == null) {
            result = createEntries();
            this.entries = result;
        }
        return result;
    }

    public Map createAsMap() {
        return new AsMapView(this, this.map);
    }

    public Set createKeySet() {
        return new MapKeySetView(this, this.map);
    }

    public abstract Collection adaptCollection(Collection collection);

    public abstract Collection wrapCollectionForKey(Object key, Collection collection);
}
