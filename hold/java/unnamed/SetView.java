package unnamed;

import java.util.Set;

public final class SetView extends SizedSetBase implements Set {
    @Override
    public final boolean equals(Object obj) {
        return AppUtils2.setEquals(this, obj);
    }

    @Override
    public final int hashCode() {
        return AppUtils2.setHashCode(this);
    }

    public SetView(o0 abstractMultimap, int value) {
        super(abstractMultimap, value);
    }
}
