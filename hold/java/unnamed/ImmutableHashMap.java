/*
 * Builds and reads an immutable map stored as one flat array of alternating keys and values, with
 * a separate open-addressing index beside it. The static of method checks the pairs, asks
 * buildTable for a table of byte, short or int slots that each hold the array position of a key,
 * and handles repeated keys by either throwing or recording them on a builder. A lookup hashes the
 * key, walks the table with linear probing and reads the value from the slot next to the matched
 * key. The entry set, key set and values views all read the same entries array and count.
 */
package unnamed;

import j$.util.Objects;

import java.util.Arrays;

public final class ImmutableHashMap extends ReadOnlyMap {

    /**
     * Shared map for zero entries: it has a null table and count 0, so lookup returns null for
     * every key.
     */
    public static final ImmutableHashMap EMPTY = new ImmutableHashMap(null, new Object[0], 0);

    /**
     * Pairs stored back to back, key first; only the first count pairs belong to the map.
     */
    public final transient Object[] entries;
    /**
     * Either null (zero or one entry) or a byte[], short[] or int[] slot table made by buildTable;
     * lookup picks its probing loop from the array type.
     */
    public final transient Object hashTable;
    public final transient int count;

    public ImmutableHashMap(Object hashTable, Object[] entries, int count) {
        this.hashTable = hashTable;
        this.entries = entries;
        this.count = count;
    }

    /**
     * Takes ownership of alternatingKeysAndValues: buildTable compacts it in place when keys
     * repeat, and without duplicates the same array becomes the map's storage. pendingDuplicates
     * sets the duplicate policy: null throws, otherwise the last duplicate is recorded on it and
     * the last value for each key wins.
     */
    public static ImmutableHashMap of(int entryCount, Object[] alternatingKeysAndValues, ImmutableMapBuilder pendingDuplicates) {
        if (entryCount == 0) {
            return EMPTY;
        }
        // One pair needs no table; lookup compares against the single key directly.
        if (entryCount == 1) {
            Objects.requireNonNull(alternatingKeysAndValues[0]);
            Objects.requireNonNull(alternatingKeysAndValues[1]);
            return new ImmutableHashMap(null, alternatingKeysAndValues, 1);
        }
        ComparisonHelper.checkEntryCount(entryCount, alternatingKeysAndValues.length >> 1);
        Object independentTable = buildTable(alternatingKeysAndValues, entryCount, HashTableSizes.tableSize(entryCount), 0);
        Object duplicateInfo = independentTable;
        int uniqueCount = entryCount;
        Object[] entriesArray = alternatingKeysAndValues;

        // An Object[] result means duplicates were merged: element 0 is the table, 1 the unique
        // count and 2 the last clash. Example: [a,1,b,2,a,3] with entryCount 3 leaves
        // [a,3,b,2,a,3] and unique count 2, and the copy below trims it to [a,3,b,2].
        if (duplicateInfo instanceof Object[]) {
            Object[] lastDuplicate = (Object[]) duplicateInfo;
            EntryTriple duplicate = (EntryTriple) lastDuplicate[2];
            if (pendingDuplicates == null) {
                throw duplicate.duplicateKeyException();
            }
            pendingDuplicates.error = duplicate;
            duplicateInfo = lastDuplicate[0];
            uniqueCount = (Integer) lastDuplicate[1];
            // Trims the compacted array so stale pairs past uniqueCount * 2 are dropped.
            entriesArray = Arrays.copyOf(entriesArray, uniqueCount * 2);
        }

        return new ImmutableHashMap(duplicateInfo, entriesArray, uniqueCount);
    }

    /**
     * Inserts the pairs that start at offset into a table of tableSize slots and returns it, or an
     * Object[] of table, unique count and last duplicate when any key repeats; a single pair is
     * only null-checked and yields null. Each slot stores the array index of a key, and the slot
     * type grows with tableSize (byte up to 128, short up to 32768, else int). A null key or value
     * throws.
     */
    public static Object buildTable(Object[] entries, int entryCount, int tableSize, int offset) {
        EntryTriple conflict = null;// last duplicate key seen

//        Single-entry keys:
        if (entryCount == 1) {
            Objects.requireNonNull(entries[offset]);
            Objects.requireNonNull(entries[offset^1]);
            return null;
        }

        int mask;
        // Masking wraps the probe around the table, which reaches every slot only when tableSize
        // is a power of two; the probe loop ends only on an empty slot or a matching key, so at
        // least one slot must stay free.
        mask = tableSize - 1;

//        < = 128 1 byte hash table:
        if (tableSize <= 128) {
            byte[] table = new byte[tableSize];
            // -1 marks an empty slot; read back through & 0xFF it becomes 255, so stored key
            // indices must stay below 255.
            Arrays.fill(table, (byte) -1);
            int uniqueCount = 0;

            for (int i = 0; i < entryCount; ++i) {
                // changedIdx is where pair i sits now; appendedIdx is where it goes once earlier
                // duplicates are squeezed out.
                int changedIdx = i * 2 + offset, appendedIdx = uniqueCount * 2 + offset;
                Object key = entries[changedIdx];
                Objects.requireNonNull(key);
                Object value = entries[changedIdx ^ 1];
                Objects.requireNonNull(value);
                int h = AppUtils2.mixHash(key.hashCode());

                while (true) {
                    h &= mask;
                    int probeIdx = table[h] & 0xFF;
                    if (probeIdx == 0xFF) {
                        table[h] = (byte) appendedIdx;
                        // After a duplicate, later pairs move down to close the gap. Example:
                        // [a,1,a,2,b,3] becomes [a,2,a,2,b,3] at i = 1, then b is copied to index
                        // 2, giving [a,2,b,3,b,3] with unique count 2.
                        if (uniqueCount < i) {
                            entries[appendedIdx]     = key;
                            entries[appendedIdx ^ 1] = value;
                        }

                        uniqueCount++ ;
                    } else {
                        // Same key already stored: its value is overwritten so the last one wins,
                        // the clash is remembered and uniqueCount does not advance; a different
                        // key moves the probe to the next slot.
                        if (key.equals(entries[probeIdx])) {
                            int existingValIdx = probeIdx ^ 1;
                            Object existingVal = entries[existingValIdx];
                            Objects.requireNonNull(existingVal);
                            conflict = new EntryTriple(key, value, existingVal);
                            entries[existingValIdx] = value;
                        } else { h++; continue; }
                    }
                    break;
                }
            }
            // uniqueCount below entryCount is how the caller learns that keys repeated.
            return uniqueCount == entryCount ? table : new Object[]{ table, uniqueCount, conflict };
//        < = 32 768 short hash table:
        } else if (tableSize <= 32768) {
            short[] table = new short[tableSize];
            // Same scheme as the byte table, with 0xFFFF as the empty marker, so indices must stay
            // below 65535.
            Arrays.fill(table, (short) -1);
            int uniqueCount = 0;

            for (int i = 0; i < entryCount; ++i) {
                int changedIdx = i * 2 + offset, appendedIdx = uniqueCount * 2 + offset;
                Object key   = entries[changedIdx];
                Objects.requireNonNull(key);
                Object value = entries[changedIdx ^ 1];
                Objects.requireNonNull(value);
                int h = AppUtils2.mixHash(key.hashCode());

                while (true) {
                    h &= mask;
                    int probeIdx = table[h] & 0xFFFF;
                    if (probeIdx == 0xFFFF) {
                        table[h] = (short) appendedIdx;
                        if (uniqueCount < i) {
                            entries[appendedIdx]     = key;
                            entries[appendedIdx ^ 1] = value;
                        }

                        uniqueCount++ ;
                    } else {
                        if (key.equals(entries[probeIdx])) {
                            int existingValIdx = probeIdx ^ 1;
                            Object existingVal = entries[existingValIdx];
                            Objects.requireNonNull(existingVal);
                            conflict = new EntryTriple(key, value, existingVal);
                            entries[existingValIdx] = value;
                        } else { h++; continue; }
                    }
                    break;
                }
            }
            return uniqueCount == entryCount ? table : new Object[]{ table, uniqueCount, conflict };
//            else: 4 byte hash table:
        } else {
            int[] table = new int[tableSize];
            // Full int slots need no unsigned mask; -1 itself is the empty marker.
            Arrays.fill(table, -1);
            int uniqueCount = 0;

            for (int i = 0; i < entryCount; ++i) {
                int changedIdx = i * 2 + offset, appendedIdx = uniqueCount * 2 + offset;
                Object key   = entries[changedIdx];
                Objects.requireNonNull(key);
                Object value = entries[changedIdx ^ 1];
                Objects.requireNonNull(value);
                int h = AppUtils2.mixHash(key.hashCode());

                while (true) {
                    h &= mask;
                    int probeIdx = table[h];
                    if (probeIdx == -1) {
                        table[h] = appendedIdx;
                        if (uniqueCount < i) {
                            entries[appendedIdx]     = key;
                            entries[appendedIdx ^ 1] = value;
                        }

                        uniqueCount++ ;
                    } else {
                        if (key.equals(entries[probeIdx])) {
                            int existingValIdx = probeIdx ^ 1;
                            Object existingVal = entries[existingValIdx];
                            Objects.requireNonNull(existingVal);
                            conflict = new EntryTriple(key, value, existingVal);
                            entries[existingValIdx] = value;
                        } else { h++; continue; }
                    }
                    break;
                }
            }
            return uniqueCount == entryCount ? table : new Object[]{ table, uniqueCount, conflict };
        }
    }

    /**
     * Returns the value for key, or null when the key is absent or null. With count 1 it checks
     * the lone pair; otherwise the table type picks the probing loop, which starts from the same
     * mixHash used by buildTable, so a key follows the probe sequence it was stored along, and
     * stops at the first empty slot.
     */
    public static Object lookup(Object hashTable, Object[] entries, int count, int offset, Object key) {
        if (key == null) { return null; }

//        Single-entry keys:
        if (count == 1) {
            Object onlyKey = entries[offset];
            Objects.requireNonNull(onlyKey);
            if (onlyKey.equals(key)) {
                Object onlyValue = entries[offset ^ 1];
                Objects.requireNonNull(onlyValue);
                return onlyValue;
            }
            return null;
        }

        // Reached by the empty map, whose table is null and count 0.
        if (hashTable == null) { return null; }

//        Byte hash table:
        if (hashTable instanceof byte[]) {
            byte[] table = (byte[]) hashTable;
            int mask = table.length - 1;

            int h = AppUtils2.mixHash(key.hashCode());
            while (true) {
                h &= mask;
                int probeIdx = table[h] & 0xFF;
                if (probeIdx == 0xFF) { return null; }
                // probeIdx points at the key, and probeIdx ^ 1 at its paired value.
                if (key.equals(entries[probeIdx])) { return entries[probeIdx ^ 1]; }
                h++;
            }
//        Short hash table:
        } else if (hashTable instanceof short[]) {
            short[] table = (short[]) hashTable;
            int mask = table.length - 1;

            int h = AppUtils2.mixHash(key.hashCode());
            while (true) {
                h &= mask;
                int probeIdx = table[h] & 0xFFFF;
                if (probeIdx == 0xFFFF) { return null; }
                if (key.equals(entries[probeIdx])) { return entries[probeIdx ^ 1]; }
                h++ ;
            }
//        Other hash tables:
        } else {
            int[] table = (int[]) hashTable;
            int mask = table.length - 1;

            int h = AppUtils2.mixHash(key.hashCode());
            while (true) {
                h &= mask;
                int probeIdx = table[h];
                if (probeIdx == -1) { return null; }
                if (key.equals(entries[probeIdx])) { return entries[probeIdx ^ 1]; }
                h++ ;
            }
        }
    }

    @Override
    public final EntrySetView createEntrySet() {
        // The views share this map's entries array and count; start 0 lines up with the key slots
        // and 1 with the value slots.
        return new EntrySetView(this, this.entries, 0, this.count);
    }

    @Override
    public final KeySetView createKeySet() {
        return new KeySetView(this, new AlternatingEntryList(this.entries, 0, this.count));
    }

    @Override
    public final ImmutableCollection createValues() {
        return new AlternatingEntryList(this.entries, 1, this.count);
    }

    @Override
    public final Object get(Object key) {
        // Null here covers both a missing key and a null key; stored values are never null because
        // construction rejects them.
        Object value = lookup(this.hashTable, this.entries, this.count, 0, key);
        if (value == null) {
            return null;
        }
        return value;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
