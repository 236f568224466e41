/*
 * Collects non-null elements in a growable Object array, with size counting the filled slots. add
 * and addAllFrom both call ensureCapacity first. It grows the array by about half, or to a power
 * of two when that is not enough, and copies the array when copyOnWrite is set, then clears the
 * flag. Subclasses supply addAndReturn, which handles the elements of any iterable that is not an
 * ImmutableCollection.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public abstract class ImmutableCollectionBuilder {
    public Object[] contents;
    public boolean copyOnWrite;
    public int size;

    public ImmutableCollectionBuilder(int initialCapacity) {
        Platform.checkNonnegative(initialCapacity, "initialCapacity");
        this.contents = new Object[initialCapacity];
        this.size = 0;
    }

    public static int expandCapacity(int oldCapacity, int minCapacity) {
        // A negative minCapacity can only come from size plus the added count overflowing int.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Growth is half plus one, so 10 becomes 16. If that is still short, the next power of two
        // is used: old 4 and min 20 give 7, then highestOneBit(19) is 16, shifted to 32.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // A sum that overflowed to a negative value is clamped to Integer.MAX_VALUE.
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    public final void add(Object obj) {
        // getClass throws NullPointerException on a null element before any capacity or size
        // change.
        obj.getClass();
        ensureCapacity(this.size + 1);
        Object[] objArr = this.contents;
        int arrayIndex = this.size;
        this.size = arrayIndex + 1;
        objArr[arrayIndex] = obj;
    }

    public void append(Object element) {
        add(element);
    }

    public final void addAllFrom(Iterable elements) {
        if (elements instanceof Collection) {
            Collection collection = (Collection) elements;
            int index = this.size;
            // Room for the whole collection is reserved before any of its elements are added.
            ensureCapacity(collection.size() + index);
            if (collection instanceof ImmutableCollection) {
                ImmutableCollection immutable = (ImmutableCollection) collection;
                // An ImmutableCollection copies itself into contents starting at size and returns
                // the new end index, which becomes size.
                this.size = immutable.copyIntoArray(this.contents, this.size);
                return;
            }
        }
        for (Object element : elements) {
            addAndReturn(element);
        }
    }

    public void addAll(Iterable elements) {
        addAllFrom(elements);
    }

    public final void ensureCapacity(int minCapacity) {
        Object[] objArr = this.contents;
        if (objArr.length < minCapacity) {
            this.contents = Arrays.copyOf(objArr, expandCapacity(objArr.length, minCapacity));
        } else if (!this.copyOnWrite) {
            return;
        } else {
            this.contents = (Object[]) objArr.clone();
        }
        // Growing and cloning both produce a new array, so copyOnWrite is cleared after either.
        this.copyOnWrite = false;
    }

    public abstract ImmutableCollectionBuilder addAndReturn(Object obj);
}
