/*
 * Implements a hash set that keeps its elements in insertion order in two parallel arrays, with a
 * separate table of bucket heads. Each entry int packs the hash bits above the mask together with
 * the 1-based index of the next entry in its bucket below the mask. The table is allocated lazily
 * on the first add, sized from the capacity held in metadata; until then the set reads as empty.
 * Once a bucket chain has nine entries, every element is copied into a LinkedHashSet stored in
 * table, and all later calls delegate to it. Removal keeps the arrays dense by moving the last
 * element into the freed slot.
 */
package unnamed;

import j$.util.Objects;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CompactSet extends AbstractSet implements Serializable {
    /**
     * Holds either the bucket-head table (a byte[], short[] or int[] of 1-based entry indexes,
     * where 0 means an empty bucket) or, after the collision fallback, the LinkedHashSet that
     * takes over; it is null until the first add and again after clear drops a backing set.
     */
    public transient Object table;
    /**
     * One int per element: the hash bits above the mask combined with the 1-based index of the
     * next entry in the same bucket, where a link of 0 ends the chain.
     */
    public transient int[] entries;
    /**
     * Elements in insertion order; slots 0 to size-1 are filled and the rest are null.
     */
    public transient Object[] elements;
    /**
     * Before allocation this holds the requested capacity. Afterwards the low five bits give the
     * number of bucket bits, and the higher bits are advanced by 32 on each change, which leaves
     * the low bits untouched.
     */
    public transient int metadata;
    /**
     * Element count for the array form only; size() asks the backing set instead once one exists.
     */
    public transient int size;

    /**
     * Negative sizes throw; otherwise the clamped size is only stored, and it is read when the
     * first add allocates the arrays.
     */
    public static CompactSet createWithExpectedSize(int expectedSize) {
        CompactSet compactSet = new CompactSet();
        boolean nonNegative = true;
        if (expectedSize < 0) {
            nonNegative = false;
        }
        if (nonNegative) {
            compactSet.metadata = AppUtils2.clampToMaxCapacity(expectedSize, 1);
            return compactSet;
        }
        throw new IllegalArgumentException("Expected size must be >= 0");
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean add(Object element) {
        if (isUninitialized()) {
            ComparisonHelper.checkState("Arrays already allocated", isUninitialized());
            // The arrays get exactly expectedSize slots. The bucket bits come from the table size:
            // a table of 8 gives 32 - numberOfLeadingZeros(7) = 32 - 29 = 3 bits, so the mask is
            // 7.
            int expectedSize = this.metadata;
            int tableSize = HashTables.tableSize(expectedSize);
            this.table = HashTables.newTable(tableSize);
            this.metadata = HashTables.combineMask(this.metadata, 32 - Integer.numberOfLeadingZeros(tableSize - 1), 31);
            this.entries = new int[expectedSize];
            this.elements = new Object[expectedSize];
        }
        Set backingSet = getBackingSet();
        if (backingSet != null) {
            return backingSet.add(element);
        }
        int[] entries = getEntries();
        Object[] elements = getElements();
        int oldSize = this.size;
        int newSize = oldSize + 1;
        int hash = AppUtils2.hashOf(element);
        // The mask comes from the low five bits of metadata; with 3 bits the mask is 7 and the
        // bucket is hash & 7.
        int mask = (1 << (this.metadata & 31)) - 1;
        int bucket = hash & mask;
        Object table = this.table;
        Objects.requireNonNull(table);
        int next = HashTables.tableGet(bucket, table);
        if (next == 0) {
            // The new element's 1-based index becomes the bucket head. It must fit below the mask,
            // because the same index is later stored in the link bits of entries; if it does not
            // fit, the table is grown first.
            if (newSize <= mask) {
                Object table2 = this.table;
                Objects.requireNonNull(table2);
                HashTables.tableSet(bucket, newSize, table2);
            } else {
                mask = resizeTable(mask, HashTables.grownCapacity(mask), hash, oldSize);
            }
        } else {
            // Walks the chain. An entry is a match only if its stored high bits equal the hash's
            // high bits and the elements are equal; entry & mask gives the next 1-based link.
            int prefixMask = ~mask;
            int prefix = hash & prefixMask;
            int chainLength = 0;
            int entryIndex;
            int entry;
            do {
                entryIndex = next - 1;
                entry = entries[entryIndex];
                if ((entry & prefixMask) == prefix && Checks.equal(element, elements[entryIndex])) {
                    return false;
                }
                next = entry & mask;
                chainLength++;
            } while (next != 0);
            // chainLength counts the entries already in this bucket. The copy keeps insertion
            // order, the arrays are dropped so getBackingSet routes every later call, and the
            // change counter still advances.
            if (chainLength >= 9) {
                // too many collisions in one bucket: fall back to a LinkedHashSet
                int capacity = 1 << (this.metadata & 31);
                Set linkedHashSet = new LinkedHashSet(capacity, 1.0f);
                int index = 0;
                if (isEmpty()) {
                    index = -1;
                }
                while (index >= 0) {
                    linkedHashSet.add(getElements()[index]);
                    index++;
                    if (index >= this.size) {
                        index = -1;
                    }
                }
                this.table = linkedHashSet;
                this.entries = null;
                this.elements = null;
                this.metadata += 32;
                return linkedHashSet.add(element);
            }
            // The new element is appended at the chain's tail by writing newSize into the link
            // bits of the last entry visited; if newSize does not fit under the mask, resizeTable
            // rebuilds every chain instead.
            if (newSize <= mask) {
                entries[entryIndex] = HashTables.combineMask(entry, newSize, mask);
            } else {
                mask = resizeTable(mask, HashTables.grownCapacity(mask), hash, oldSize);
            }
        }
        int length = getEntries().length;
        boolean grow = true;
        if (newSize <= length) {
            grow = false;
        }
        if (grow) {
            // The arrays grow by about half, forced odd, and are capped at 1073741823. For
            // example, length 8 gives max(1, 4) + 8 = 12, then 12 | 1 = 13.
            int min = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
            if (min != length) {
                this.entries = Arrays.copyOf(getEntries(), min);
                this.elements = Arrays.copyOf(getElements(), min);
            }
        }
        // The new entry ends its chain (link 0). It uses the current mask, which resizeTable may
        // just have changed.
        getEntries()[oldSize] = HashTables.combineMask(hash, 0, mask);
        getElements()[oldSize] = element;
        this.size = newSize;
        this.metadata += 32;
        return true;
    }

    public final Set getBackingSet() {
        Object table = this.table;
        if (table instanceof Set) {
            return (Set) table;
        }
        return null;
    }

    public final boolean isUninitialized() {
        return this.table == null;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final void clear() {
        // Nothing has been allocated, so there is nothing to clear.
        if (isUninitialized()) {
            return;
        }
        this.metadata += 32;
        Set backingSet = getBackingSet();
        if (backingSet != null) {
            // With a backing set, metadata is reset to a capacity clamped from the count taken
            // before clearing, and table becomes null, so the next add rebuilds the arrays at that
            // capacity.
            this.metadata = AppUtils2.clampToMaxCapacity(size(), 3);
            backingSet.clear();
            this.table = null;
        } else {
            // Otherwise the arrays are kept and zeroed in place, filling whichever primitive array
            // type the table was created as.
            Arrays.fill(getElements(), 0, this.size, null);
            Object table = this.table;
            Objects.requireNonNull(table);
            if (table instanceof byte[]) {
                Arrays.fill((byte[]) table, (byte) 0);
            } else if (table instanceof short[]) {
                Arrays.fill((short[]) table, (short) 0);
            } else {
                Arrays.fill((int[]) table, 0);
            }
            Arrays.fill(getEntries(), 0, this.size, 0);
        }
        this.size = 0;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean contains(Object element) {
        if (isUninitialized()) {
            return false;
        }
        Set backingSet = getBackingSet();
        if (backingSet != null) {
            return backingSet.contains(element);
        }
        // Follows the same bucket and chain walk as add, without changing anything.
        int hash = AppUtils2.hashOf(element);
        int mask = (1 << (this.metadata & 31)) - 1;
        Object table = this.table;
        Objects.requireNonNull(table);
        int next = HashTables.tableGet(hash & mask, table);
        if (next == 0) {
            return false;
        }
        int prefixMask = ~mask;
        int prefix = hash & prefixMask;
        do {
            int entryIndex = next - 1;
            int entry = getEntries()[entryIndex];
            if ((entry & prefixMask) == prefix && Checks.equal(element, getElements()[entryIndex])) {
                return true;
            }
            next = entry & mask;
        } while (next != 0);
        return false;
    }

    /**
     * Throws when the arrays are absent (before the first add or after the fallback), so callers
     * check isUninitialized or getBackingSet first.
     */
    public final Object[] getElements() {
        Object[] elements = this.elements;
        Objects.requireNonNull(elements);
        return elements;
    }

    public final int[] getEntries() {
        int[] entries = this.entries;
        Objects.requireNonNull(entries);
        return entries;
    }

    /**
     * Builds a new table and relinks every chain into it, pushing each entry onto the head of its
     * new bucket, and returns the new mask. The pending element's bucket is seeded first, so after
     * relinking that element sits at the tail of its chain, which matches the link of 0 that add
     * then writes.
     */
    public final int resizeTable(int oldMask, int newCapacity, int targetHash, int targetEntryIndex) {
        Object newTable = HashTables.newTable(newCapacity);
        int newMask = newCapacity - 1;
        if (targetEntryIndex != 0) {
            HashTables.tableSet(targetHash & newMask, targetEntryIndex + 1, newTable);
        }
        Object oldTable = this.table;
        Objects.requireNonNull(oldTable);
        int[] entries = getEntries();
        for (int bucket = 0; bucket <= oldMask; bucket++) {
            int next = HashTables.tableGet(bucket, oldTable);
            while (next != 0) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                // The low hash bits were overwritten by the link, so the full hash is rebuilt from
                // the stored high bits plus the old bucket number. For example, with hash 45:
                // oldMask 7 keeps 40 and the bucket is 5, 40 | 5 = 45, and newMask 15 moves it to
                // bucket 13.
                int hash = (~oldMask & entry) | bucket;
                int newBucket = hash & newMask;
                int newNext = HashTables.tableGet(newBucket, newTable);
                HashTables.tableSet(newBucket, next, newTable);
                entries[entryIndex] = HashTables.combineMask(hash, newNext, newMask);
                next = entry & oldMask;
            }
        }
        this.table = newTable;
        // Records the new bit count, for example 32 - numberOfLeadingZeros(15) = 4.
        this.metadata = HashTables.combineMask(this.metadata, 32 - Integer.numberOfLeadingZeros(newMask), 31);
        return newMask;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        Set backingSet = getBackingSet();
        if (backingSet != null) {
            return backingSet.iterator();
        }
        return new CompactHashSetIterator(this);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean remove(Object element) {
        if (isUninitialized()) {
            return false;
        }
        Set backingSet = getBackingSet();
        if (backingSet != null) {
            return backingSet.remove(element);
        }
        int mask = (1 << (this.metadata & 31)) - 1;
        Object table = this.table;
        Objects.requireNonNull(table);
        // A return value of -1 means the element is not present; any other value is the array
        // index of the removed slot.
        int index = HashTables.removeEntry(element, null, mask, table, getEntries(), getElements(), null);
        if (index == -1) {
            return false;
        }
        Object table2 = this.table;
        Objects.requireNonNull(table2);
        int[] entries = getEntries();
        Object[] elements = getElements();
        int oldSize = size();
        int lastIndex = oldSize - 1;
        if (index < lastIndex) {
            // move the last element into the freed slot and relink it
            Object moved = elements[lastIndex];
            elements[index] = moved;
            elements[lastIndex] = null;
            entries[index] = entries[lastIndex];
            entries[lastIndex] = 0;
            // The moved element used to be reached through link value oldSize, either as its
            // bucket head or from a predecessor's link bits; that link is retargeted to index + 1.
            // For example, with size 5 and index 1 removed, link 5 becomes 2.
            int bucket = AppUtils2.hashOf(moved) & mask;
            int next = HashTables.tableGet(bucket, table2);
            if (next == oldSize) {
                HashTables.tableSet(bucket, index + 1, table2);
            } else {
                while (true) {
                    int entryIndex = next - 1;
                    int entry = entries[entryIndex];
                    int following = entry & mask;
                    if (following == oldSize) {
                        entries[entryIndex] = HashTables.combineMask(entry, index + 1, mask);
                        break;
                    }
                    next = following;
                }
            }
        } else {
            // The removed element was the last one, so clearing its slot is enough.
            elements[index] = null;
            entries[index] = 0;
        }
        this.size--;
        this.metadata += 32;
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        Set backingSet = getBackingSet();
        return backingSet != null ? backingSet.size() : this.size;
    }

    /**
     * All fields are transient, so the stream holds only the count followed by each element in
     * toArray order.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeInt(size());
        for (Object element : toArray()) {
            stream.writeObject(element);
        }
    }

    /**
     * Negative counts are rejected. metadata is set before the adds, so the first add allocates
     * arrays sized for count, and each add rebuilds the table.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        int count = stream.readInt();
        if (count < 0) {
            throw new InvalidObjectException("Invalid size: " + count);
        }
        this.metadata = AppUtils2.clampToMaxCapacity(count, 1);
        for (int i = 0; i < count; i++) {
            add(stream.readObject());
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final Object[] toArray() {
        if (isUninitialized()) {
            return new Object[0];
        }
        Set backingSet = getBackingSet();
        // The array form copies only the filled prefix.
        return backingSet != null ? backingSet.toArray() : Arrays.copyOf(getElements(), this.size);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final Object[] toArray(Object[] array) {
        Object[] result;
        if (isUninitialized()) {
            // Following the Collection contract, a null is written at index 0 to mark the end when
            // there are no elements.
            if (array.length > 0) {
                array[0] = null;
            }
            return array;
        }
        Set backingSet = getBackingSet();
        if (backingSet != null) {
            result = backingSet.toArray(array);
        } else {
            Object[] elements = getElements();
            int count = this.size;
            ComparisonHelper.checkPositionIndexes(0, count, elements.length);
            // Arrays.copyOf keeps the caller's array component type when a larger array is needed;
            // when the caller's array is longer than count, a null is placed right after the last
            // element.
            if (array.length < count) {
                if (array.length != 0) {
                    array = Arrays.copyOf(array, 0);
                }
                array = Arrays.copyOf(array, count);
            } else if (array.length > count) {
                array[count] = null;
            }
            System.arraycopy(elements, 0, array, 0, count);
            result = array;
        }
        return result;
    }
}
