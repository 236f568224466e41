/*
 * NavigableMap view over a MapBasedMultimap's key-to-collection map. Lookups go to the delegate
 * from sortedMap(), entries found go through wrapEntry, and key queries return the delegate's keys
 * unchanged. Range and descending views are new wrappers that share the same multimap and sit over
 * the delegate's own views, so they stay backed by it. Polling removes an entry through an
 * iterator and hands back a copy of its values.
 */
package unnamed;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public final class WrappedNavigableMap extends e0 implements java.util.NavigableMap {
    /**
     * Kept next to the super call so new wrappers, key sets and polled collections all come from
     * the same multimap.
     */
    public final MapBasedMultimap multimap;

    public WrappedNavigableMap(MapBasedMultimap abstractMapBasedMultimap, java.util.NavigableMap navigableMap) {
        super(abstractMapBasedMultimap, navigableMap);
        this.multimap = abstractMapBasedMultimap;
    }

    @Override
    public final SortedSet createKeySet() {
        // Builds the key set as a NavigableKeySet over the same multimap and delegate.
        return new NavigableKeySet(this.multimap, sortedMap());
    }

    @Override
    public final SortedSet sortedKeySet() {
        // Returns the inherited key set cast to NavigableSet; keySet and navigableKeySet do the
        // same.
        return (NavigableSet) super.sortedKeySet();
    }

    @Override
    public java.util.Map.Entry ceilingEntry(java.lang.Object obj) {
        java.util.Map.Entry ceilingEntry = sortedMap().ceilingEntry(obj);
        // Each entry lookup returns null when the delegate has no such entry and otherwise wraps
        // the delegate's entry; first, last, floor, higher and lower follow the same pattern.
        if (ceilingEntry == null) {
            return null;
        }
        return wrapEntry(ceilingEntry);
    }

    @Override
    public java.lang.Object ceilingKey(java.lang.Object obj) {
        return sortedMap().ceilingKey(obj);
    }

    @Override
    public java.util.NavigableSet descendingKeySet() {
        // Taken from the descending wrapper, so the key order is reversed along with the map's.
        return ((WrappedNavigableMap) descendingMap()).navigableKeySet();
    }

    @Override
    public java.util.NavigableMap descendingMap() {
        return new WrappedNavigableMap(this.multimap, sortedMap().descendingMap());
    }

    // Removes the next entry and returns it with an unmodifiable copy of its values
    public final KeyCollectionEntry pollAsMapEntry(java.util.Iterator it2) {
        // An exhausted iterator means there is nothing to poll, so the result is null.
        if (!it2.hasNext()) {
            return null;
        }
        java.util.Map.Entry entry = (java.util.Map.Entry) it2.next();
        MapBasedMultimap abstractMapBasedMultimap = this.multimap;
        // Values are copied into a fresh collection from createCollection before it2.remove(), so
        // the returned entry holds its own collection, apart from the removed one; the copy then
        // goes through adaptCollection.
        Collection collection = abstractMapBasedMultimap.createCollection();
        collection.addAll((Collection) entry.getValue());
        it2.remove();
        return new KeyCollectionEntry(entry.getKey(), abstractMapBasedMultimap.adaptCollection(collection));
    }

    @Override
    public java.util.Map.Entry firstEntry() {
        java.util.Map.Entry entryFirstEntry = sortedMap().firstEntry();
        if (entryFirstEntry == null) {
            return null;
        }
        return wrapEntry(entryFirstEntry);
    }

    @Override
    public java.util.Map.Entry floorEntry(java.lang.Object obj) {
        java.util.Map.Entry entryFloorEntry = sortedMap().floorEntry(obj);
        if (entryFloorEntry == null) {
            return null;
        }
        return wrapEntry(entryFloorEntry);
    }

    @Override
    public java.lang.Object floorKey(java.lang.Object obj) {
        return sortedMap().floorKey(obj);
    }

    @Override
    public final java.util.NavigableMap headMap(java.lang.Object obj, boolean z) {
        return new WrappedNavigableMap(this.multimap, sortedMap().headMap(obj, z));
    }

    @Override
    public final SortedMap headMap(java.lang.Object obj) {
        // Single-argument range forms follow SortedMap bounds: headMap excludes the key, tailMap
        // includes it, and subMap includes the low key and excludes the high one.
        return headMap(obj, false);
    }

    @Override
    public java.util.Map.Entry higherEntry(java.lang.Object obj) {
        java.util.Map.Entry entryHigherEntry = sortedMap().higherEntry(obj);
        if (entryHigherEntry == null) {
            return null;
        }
        return wrapEntry(entryHigherEntry);
    }

    @Override
    public java.lang.Object higherKey(java.lang.Object obj) {
        return sortedMap().higherKey(obj);
    }

    @Override
    public final Set keySet() {
        return (NavigableSet) super.sortedKeySet();
    }

    @Override
    public java.util.Map.Entry lastEntry() {
        java.util.Map.Entry entryLastEntry = sortedMap().lastEntry();
        if (entryLastEntry == null) {
            return null;
        }
        return wrapEntry(entryLastEntry);
    }

    @Override
    public java.util.Map.Entry lowerEntry(java.lang.Object obj) {
        java.util.Map.Entry entryLowerEntry = sortedMap().lowerEntry(obj);
        if (entryLowerEntry == null) {
            return null;
        }
        return wrapEntry(entryLowerEntry);
    }

    @Override
    public java.lang.Object lowerKey(java.lang.Object obj) {
        return sortedMap().lowerKey(obj);
    }

    @Override
    public java.util.NavigableSet navigableKeySet() {
        return (NavigableSet) super.sortedKeySet();
    }

    @Override
    public java.util.Map.Entry pollFirstEntry() {
        return pollAsMapEntry(entrySet().iterator());
    }

    @Override
    public java.util.Map.Entry pollLastEntry() {
        // Polling the last entry iterates the descending view, whose first element is the map's
        // last entry.
        return pollAsMapEntry(descendingMap().entrySet().iterator());
    }

    @Override
    public java.util.NavigableMap subMap(java.lang.Object obj, boolean z, java.lang.Object obj2, boolean z2) {
        return new WrappedNavigableMap(this.multimap, sortedMap().subMap(obj, z, obj2, z2));
    }

    @Override
    public final SortedMap subMap(java.lang.Object obj, java.lang.Object obj2) {
        return subMap(obj, true, obj2, false);
    }

    @Override
    public java.util.NavigableMap tailMap(java.lang.Object obj, boolean z) {
        return new WrappedNavigableMap(this.multimap, sortedMap().tailMap(obj, z));
    }

    @Override
    public final SortedMap tailMap(java.lang.Object obj) {
        return tailMap(obj, true);
    }

    @Override
    public final java.util.NavigableMap sortedMap() {
        // The cast holds because every constructor call in this class passes a NavigableMap to
        // super.
        return (java.util.NavigableMap) this.delegate;
    }
}
