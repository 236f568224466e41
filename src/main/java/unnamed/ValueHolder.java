package unnamed;

import java.io.Serializable;

/**
 * Reference wrapper for holding a value in [value] property.
 */
public final class ValueHolder implements Serializable {

    /**
     * Value that is held by this wrapper
     */
    public Object value;

    @Override
    public final String toString() {
        // A null value prints as "null".
        return String.valueOf(this.value);
    }
}
