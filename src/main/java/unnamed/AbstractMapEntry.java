/*
 * Base for Map.Entry implementations that supplies value-based equals, hashCode and toString from
 * getKey and getValue. Subclasses provide only the accessors.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractMapEntry implements Map.Entry {
    @Override
    public final boolean equals(Object obj) {
        Map.Entry entry;
        // Entries are equal when both keys and both values are equal under null-safe equality,
        // whatever their classes.
        return (obj instanceof Map.Entry) && (entry = (Map.Entry) obj) != null && Intrinsics.areEqual(getKey(), entry.getKey()) && Intrinsics.areEqual(getValue(), entry.getValue());
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        int i = 0;
        int hashCode = key != null ? key.hashCode() : 0;
        Object value = getValue();
        if (value != null) {
            i = value.hashCode();
        }
        // Null parts hash as 0. A null key with value "a" gives 0 ^ 97 = 97.
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
