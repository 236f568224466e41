/*
 * A fixed-size list of ints over a given array, with element-wise equality, a List-compatible hash
 * and bracketed text.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.io.Serializable;

public final class IntList implements Serializable {
    public static final IntList EMPTY = new IntList(new int[0]);
    public final int[] data;
    public final int size;

    /**
     * The array is stored without copying, so later writes to it show through this list; size is
     * fixed at its length.
     */
    public IntList(int[] values) {
        int length = values.length;
        this.data = values;
        this.size = length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntList)) {
            return false;
        }
        IntList intList = (IntList) obj;
        int otherSize = intList.size;
        int size = this.size;
        // Different sizes mean unequal without looking at elements, and any two empty lists are
        // equal.
        if (size != otherSize) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            Preconditions.checkElementIndex(i, size);
            int value = this.data[i];
            Preconditions.checkElementIndex(i, intList.size);
            if (value != intList.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same 31-based formula as List.hashCode over boxed Integers; for example, [1, 2] gives
        // (31 + 1) * 31 + 2 = 994.
        int hash = 1;
        for (int i = 0; i < this.size; i++) {
            hash = (hash * 31) + this.data[i];
        }
        return hash;
    }

    @Override
    public final String toString() {
        int size = this.size;
        if (size == 0) {
            return "[]";
        }
        // Capacity assumes about five characters per element; for example, {1, 2} prints as [1,
        // 2].
        StringBuilder sb = new StringBuilder(size * 5);
        sb.append('[');
        int[] values = this.data;
        sb.append(values[0]);
        for (int i = 1; i < size; i++) {
            sb.append(", ");
            sb.append(values[i]);
        }
        return sb.append(']').toString();
    }
}
