/*
 * A Set view over an AbstractMultimap. Equality is delegated to AppUtils2.setEquals, and the hash
 * is taken from a new HashSet copy, built on every call.
 */
package unnamed;

import java.util.Set;

public final class SetView extends MapCollectionView implements Set {
    @Override
    public final boolean equals(Object obj) {
        return AppUtils2.setEquals(this, obj);
    }

    @Override
    public final int hashCode() {
        return new java.util.HashSet(this).hashCode();
    }

    public SetView(AbstractMultimap abstractMultimap, int value) {
        super(abstractMultimap, value);
    }
}
