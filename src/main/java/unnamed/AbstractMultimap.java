/*
 * Base for Guava-style multimaps that builds membership tests, removal, hashing and text from the
 * subclass's asMap view, where each key maps to a collection of values. Subclasses supply asMap
 * and get, which every shown method calls into, and also supply the entry and value iterators.
 * Lookups touch only the key's own collection, while hasValue scans every collection.
 */
package unnamed;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap implements Multimap {
    public transient Collection values;

    public abstract Iterator entryIterator();

    public final boolean hasEntry(Object key, Object obj) {
        // A key absent from asMap gives false rather than an exception.
        Collection collection = (Collection) asMap().get(key);
        return collection != null && collection.contains(obj);
    }

    public abstract Iterator valueIterator();

    /**
     * Equal to any Multimap with an equal asMap view; hashCode and toString use the same view
     * so all three stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z;
        if (obj == this) {
            return true;
        }
        if (obj instanceof Multimap) {
            z = asMap().equals(((Multimap) obj).asMap());
        } else {
            z = false;
        }
        if (z) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }

    public boolean hasValue(Object obj) {
        // Scans the value collection of every key, so the cost grows with the total number of
        // stored values.
        Iterator it = asMap().values().iterator();
        while (it.hasNext()) {
            if (((Collection) it.next()).contains(obj)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean remove(Object key, Object obj) {
        Collection collection = (Collection) asMap().get(key);
        // A key with no collection leaves the map untouched and returns false.
        return collection != null && collection.remove(obj);
    }

    public transient Set keySet;
    public transient Collection entries;
    public transient Map asMap;

    public final void putAllToKey(String str, ArrayList arrayList) {
        // Skips get entirely for an empty list; otherwise all items are appended to the collection
        // that get returns for the key.
        if (!arrayList.isEmpty()) {
            get(str).addAll(arrayList);
        }
    }
}
