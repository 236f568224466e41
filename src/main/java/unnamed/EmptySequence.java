package unnamed;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

import java.util.Iterator;

/**
 * A single shared empty sequence. take and drop both return this same instance.
 */
public final class EmptySequence implements Sequence, DropTakeSequence {

    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Sequence take(int i) {
        return EMPTY;
    }

    @Override
    public final Sequence drop(int i) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
