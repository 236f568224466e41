/*
 * Stateless key object whose create method builds a SingletonBinding from a scope and a provider.
 * Any two SingletonKey objects compare equal, and all share the class's hash code, so the type
 * acts as one key.
 */
package unnamed;

public final class SingletonKey {
    public static final SingletonKey INSTANCE;

    static {
        INSTANCE = new SingletonKey();
    }

    public final SingletonBinding create(final Scope scope, final FnProvider fnProvider) {
        return new SingletonBinding(scope, fnProvider);
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof SingletonKey;
    }

    @Override
    public final int hashCode() {
        return SingletonKey.class.hashCode();
    }
}
