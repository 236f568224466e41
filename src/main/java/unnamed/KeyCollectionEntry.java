/*
 * Holds a key and value fixed at construction and returns them unchanged; setValue always throws
 * UnsupportedOperationException, so the pair cannot be altered through Map.Entry.
 */
package unnamed;

/** Guava's ImmutableEntry (Maps.immutableEntry): a fixed key and value; setValue is unsupported. */
public final class KeyCollectionEntry extends AbstractMapEntry {
    public final Object key;
    public final Object value;

    public KeyCollectionEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
