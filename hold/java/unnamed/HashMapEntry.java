/*
 * Provides a live Map.Entry view of one slot in a MapBuilder's parallel key and value arrays. It
 * reads and writes through the stored index rather than holding copies. Equality and hash follow
 * the Map.Entry contract: key and value are both compared, and the hash is the XOR of their
 * hashes, with null counting as 0. setValue runs the builder's mutability check first and creates
 * the values array on demand.
 */
package unnamed;

import java.util.Map;

public final class HashMapEntry implements Map.Entry, MutableEntryMarker {
    public final MapBuilder map;
    public final int index;

    public HashMapEntry(MapBuilder map, int n) {
        Intrinsics.checkNotNullParameter("map", map);
        this.map = map;
        this.index = n;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry) o;
            if (Intrinsics.areEqual(entry.getKey(), this.getKey()) && Intrinsics.areEqual(entry.getValue(), this.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        // Reads the map's array on each call, so the entry reflects later writes to that slot.
        return this.map.keysArray[this.index];
    }

    @Override
    public final Object getValue() {
        final Object[] values = this.map.valuesArray;
        // getValue expects the values array to exist; a null array throws here.
        Intrinsics.checkNotNull(values);
        return values[this.index];
    }

    @Override
    public final int hashCode() {
        final Object key = this.getKey();
        final int n = 0;
        final int hashCode = (key != null) ? key.hashCode() : 0;
        final Object value = this.getValue();
        int valueHash = n;
        if (value != null) {
            valueHash = value.hashCode();
        }
        // Example: a key hash of 5 and a value hash of 3 give 5 ^ 3 = 6; a null key with a value
        // hash of 3 gives 3.
        return hashCode ^ valueHash;
    }

    @Override
    public final Object setValue(Object value) {
        final MapBuilder map = this.map;
        // The builder's mutability check runs before any array is touched.
        map.checkIsMutable();
        Object[] values = map.valuesArray;
        // The values array is allocated lazily on the first write
        if (values == null) {
            final int length = map.keysArray.length;
            if (length < 0) {
                throw new IllegalArgumentException("capacity must be non-negative.".toString());
            }
            // The new array matches the keys array's length, so every key index has a value slot.
            values = new Object[length];
            map.valuesArray = values;
        }
        final int index = this.index;
        // Returns the previous value, which is null if the slot was never written.
        final Object old = values[index];
        values[index] = value;
        return old;
    }

    @Override
    public final String toString() {
        return this.getKey() + "=" + this.getValue();
    }
}
