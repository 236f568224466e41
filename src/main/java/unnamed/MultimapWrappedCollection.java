/*
 * A live collection of one key's values that keeps the owner's backing map and total value count
 * in step with each change. A view built on an ancestor leaves map updates to the root view.
 * Before most reads and writes, b() brings the delegate up to date. Writes then adjust totalSize
 * by the size change. The key is stored in the map when its collection goes from empty to
 * non-empty, and removed when it empties.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Guava AbstractMapBasedMultimap.WrappedCollection, the base of WrappedList: a live view of one
 * key's values. Members keep the names WrappedList calls: c = key, d = delegate, e = ancestor,
 * a() = addToMap, b() = refreshIfEmpty, c() = removeIfEmpty.
 */
public class MultimapWrappedCollection extends AbstractCollection {
    public final MapBasedMultimap owner;
    public final Object c;
    public Collection d;
    public final MultimapWrappedCollection e;
    public final Collection ancestorDelegate;

    public MultimapWrappedCollection(MapBasedMultimap owner, Object key, Collection delegate, MultimapWrappedCollection ancestor) {
        this.owner = owner;
        this.c = key;
        this.d = delegate;
        this.e = ancestor;
        // Snapshot of the ancestor's delegate; if the ancestor later swaps collections, b() sees
        // the mismatch and knows this view is stale.
        this.ancestorDelegate = ancestor == null ? null : ancestor.d;
    }

    /**
     * With an ancestor, this refreshes up the chain and throws if the ancestor's delegate object
     * changed. A root whose delegate is empty adopts the collection now in the map for the key,
     * because another one may have been stored after this one emptied and left the map.
     */
    public final void b() {
        if (e != null) {
            e.b();
            if (e.d != ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (d.isEmpty()) {
            Collection newDelegate = (Collection) owner.map.get(c);
            if (newDelegate != null) {
                d = newDelegate;
            }
        }
    }

    /**
     * Only the root touches the map, and it drops the key only when its collection is empty.
     */
    public final void c() {
        if (e != null) {
            e.c();
        } else if (d.isEmpty()) {
            owner.map.remove(c);
        }
    }

    /**
     * Called after a first value lands in an empty collection, which may be missing from the map.
     */
    public final void a() {
        if (e != null) {
            e.a();
        } else {
            owner.map.put(c, d);
        }
    }

    @Override
    public int size() {
        b();
        return d.size();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        b();
        return d.equals(o);
    }

    @Override
    public int hashCode() {
        b();
        return d.hashCode();
    }

    @Override
    public String toString() {
        b();
        return d.toString();
    }

    @Override
    public Iterator iterator() {
        b();
        return new ListWrapperIterator(this);
    }

    @Override
    public boolean add(Object value) {
        b();
        // Must be read before the add: going from 0 to 1 value puts the collection back in the
        // map.
        boolean wasEmpty = d.isEmpty();
        boolean changed = d.add(value);
        if (changed) {
            owner.totalSize++;
            if (wasEmpty) {
                a();
            }
        }
        return changed;
    }

    @Override
    public boolean addAll(Collection collection) {
        // An empty argument returns false without refreshing or touching the map.
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = d.addAll(collection);
        if (changed) {
            // The size difference counts only what the delegate took. For example, going from 2 to
            // 4 adds 2, even if 3 values were offered to a set that dropped a duplicate.
            owner.totalSize += d.size() - oldSize;
            if (oldSize == 0) {
                a();
            }
        }
        return changed;
    }

    @Override
    public boolean contains(Object o) {
        b();
        return d.contains(o);
    }

    @Override
    public boolean containsAll(Collection collection) {
        b();
        return d.containsAll(collection);
    }

    @Override
    public void clear() {
        int oldSize = size();
        // Clearing an empty view leaves totalSize and the map as they are.
        if (oldSize == 0) {
            return;
        }
        d.clear();
        owner.totalSize -= oldSize;
        c();
    }

    @Override
    public boolean remove(Object o) {
        b();
        boolean changed = d.remove(o);
        if (changed) {
            owner.totalSize--;
            c();
        }
        return changed;
    }

    @Override
    public boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = d.removeAll(collection);
        if (changed) {
            // The difference is negative here: going from 5 to 2 lowers totalSize by 3.
            owner.totalSize += d.size() - oldSize;
            c();
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection collection) {
        // A null argument throws NullPointerException here, before size() or the delegate runs.
        collection.getClass();
        int oldSize = size();
        boolean changed = d.retainAll(collection);
        if (changed) {
            owner.totalSize += d.size() - oldSize;
            c();
        }
        return changed;
    }
}
