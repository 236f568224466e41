/*
 * A read-only view over a range of another Kotlin AbstractList, with no copying. The constructor
 * checks the range against the source size; get then checks each index against length and shifts
 * it by offset. Example: from 2 to 5 gives size 3, and get(0) reads source index 2.
 */
package unnamed;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;

import java.util.RandomAccess;

public final class SubList extends AbstractList implements RandomAccess {
    public final AbstractList source;
    public final int offset;
    public final int length;

    public SubList(AbstractList source, int fromIndex, int toIndex) {
        super();
        Intrinsics.checkNotNullParameter(source, "list");
        this.source = source;
        this.offset = fromIndex;
        AbstractList.Companion.checkRangeIndexes$kotlin_stdlib(fromIndex, toIndex, source.size());
        this.length = toIndex - fromIndex;
    }

    @Override
    public final Object get(int index) {
        int length = this.length;
        // Bounds are checked against the view's length, not the source, so indexes past the range
        // fail here even when the source has them.
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        int sourceIndex = this.offset + index;
        return this.source.get(sourceIndex);
    }

    @Override
    public final int getSize() {
        return this.length;
    }
}
