/*
 * Hands out the keys of the multimap's map entries, keeping the last entry so remove can drop that
 * key with all its values.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Iterator of MapKeySetView (Guava AbstractMapBasedMultimap.KeySet's iterator): remove drops the key's values. */
public final class KeySetIterator implements Iterator {
    public final MapKeySetView keySet;
    public final Iterator entryIterator;
    public Map.Entry entry;

    public KeySetIterator(MapKeySetView keySet, Iterator entryIterator) {
        this.keySet = keySet;
        this.entryIterator = entryIterator;
    }

    @Override
    public boolean hasNext() {
        return entryIterator.hasNext();
    }

    @Override
    public Object next() {
        entry = (Map.Entry) entryIterator.next();
        return entry.getKey();
    }

    @Override
    public void remove() {
        if (entry == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        Collection collection = (Collection) entry.getValue();
        entryIterator.remove();
        // Size is read before clear: a key with 3 values lowers totalSize by 3, while clearing
        // first would subtract 0; entry is then reset so a second remove without next throws.
        keySet.multimap.totalSize -= collection.size();
        collection.clear();
        entry = null;
    }
}
