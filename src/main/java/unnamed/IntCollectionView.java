package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A fixed-size List view of array[start, end) (the shape of Guava's Ints.asList view): writes go
 * through to the array. AppUtils2.toIntArray copies the range straight back.
 */
public final class IntCollectionView extends AbstractList<Integer> implements RandomAccess {
    public final int start;
    public final int end;
    public final int[] array;

    public IntCollectionView(int start, int end, int[] array) {
        this.start = start;
        this.end = end;
        this.array = array;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= size()) throw new IndexOutOfBoundsException("index " + index + ", size " + size());
        return array[start + index];
    }

    @Override
    public Integer set(int index, Integer value) {
        Integer old = get(index);
        array[start + index] = value;
        return old;
    }

    @Override
    public int size() {
        return end - start;
    }
}
