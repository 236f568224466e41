package unnamed;

/**
 * Returns the same value for every state. Equality and hash depend only on that value.
 */
public final class ConstantValueProvider implements ValueProvider {
    public final Value value;

    public ConstantValueProvider(Value value) {
        this.value = value;
    }

    @Override
    public final Object getValue(BitmapSuspendState bitmapSuspendState) {
        return this.value;
    }

    @Override
    public final boolean equals(Object o) {
        boolean b = true;
        if (this != o) {
            if (o instanceof ConstantValueProvider) {
                final ConstantValueProvider constantValueProvider = (ConstantValueProvider) o;
                if (qo.areEqual(this.value, constantValueProvider.value)) {
                    return b;
                }
            }
            b = false;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Dereferences value, so value must be non-null.
        return this.value.hashCode();
    }
}
