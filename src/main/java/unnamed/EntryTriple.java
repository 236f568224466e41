/*
 * Holds a key with the two values that collided under it, and builds the IllegalArgumentException
 * describing the duplicate. The exception is returned, not thrown, so the caller throws it.
 */
package unnamed;

public final class EntryTriple {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public EntryTriple(Object entry, Object entry1, Object entry2) {
        key = entry;
        firstValue = entry1;
        secondValue = entry2;
    }

    public final IllegalArgumentException duplicateKeyException() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue);
    }
}
