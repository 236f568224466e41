/*
 * Map entry bound to one key of a CompactMap; it caches the key's slot index and checks it again
 * before each value access, so it keeps working after the map changes. When the owner reports a
 * delegate map, reads and writes go straight to that map by key instead.
 */
package unnamed;

import java.util.Map;

/**
 * Key-value entry of a {@link CompactMap} that looks its slot up again when the map has changed.
 */
public final class MapEntryView extends AbstractMapEntry {
    public final CompactMap owner;
    public final Object key;
    public int index;

    public MapEntryView(CompactMap map, int index) {
        this.owner = map;
        Object notFound = CompactMap.NOT_FOUND;
        this.key = map.keyArray()[index];
        this.index = index;
    }

    /**
     * The cached index is reused only while it is in range and still holds the same key; otherwise
     * it is looked up again, and -1 from indexOf means the key is gone.
     */
    public final void updateIndex() {
        int index = this.index;
        Object key = this.key;
        if (index == -1 || index >= this.owner.size() || !Checks.objectsEqual(key, this.owner.keyArray()[this.index])) {
            Object notFound = CompactMap.NOT_FOUND;
            index = this.owner.indexOf(key);
            this.index = index;
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        final CompactMap owner = this.owner;
        final Map delegate = owner.delegate();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        this.updateIndex();
        final int index = this.index;
        Object value;
        if (index == -1) {
            value = null;
        }
        else {
            value = owner.valueArray()[index];
        }
        return value;
    }

    @Override
    public final Object setValue(Object value) {
        final CompactMap owner = this.owner;
        final Map delegate = owner.delegate();
        final Object key = this.key;
        if (delegate != null) {
            return delegate.put(key, value);
        }
        this.updateIndex();
        final int index = this.index;
        // If the key was removed, writing inserts it again through put and reports no previous
        // value.
        if (index == -1) {
            owner.put(key, value);
            return null;
        }
        else {
            Object previous = owner.valueArray()[index];
            owner.valueArray()[this.index] = value;
            return previous;
        }
    }
}
