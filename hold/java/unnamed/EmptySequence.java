package unnamed;

import java.util.Iterator;

/**
 * A single shared empty sequence. take and reverse both return this same instance.
 */
public final class EmptySequence implements Sequence, SliceableSequence {

    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Sequence take(int i) {
        return EMPTY;
    }

    @Override
    public final Sequence reverse() {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
