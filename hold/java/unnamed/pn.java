/*
 * Base for a collection that is read-only through the Collection interface: add, addAll, clear,
 * remove, removeAll and retainAll all throw UnsupportedOperationException. Iteration comes from
 * the subclass's g_3 iterator. toArray either copies a slice of a backing array that a subclass
 * exposes through c(), e() and d(), or fills an array sized from size() by walking the iterator
 * through b. a() builds a wn from the elements and returns qB.g when the collection is empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class pn extends AbstractCollection implements Serializable {
    /**
     * Empty template for toArray. When the collection is empty, toArray returns this same array.
     */
    public static final Object[] c = new Object[0];

    @Override
    public abstract boolean contains(Object other);

    public abstract yJ g_3();

    public abstract boolean f();

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    public wn a() {
        if (isEmpty()) {
            un empty = wn.d;
            return qB.g;
        }
        Object[] internal = toArray(c);
        un empty = wn.d;
        return wn.h(internal, internal.length);
    }

    /**
     * Writes the iterator's elements into expected starting at index cls and returns the index
     * just past the last element written. The caller must size the array to hold them all.
     */
    public int b(Object[] expected, int cls) {
        yJ it = g_3();
        while (it.hasNext()) {
            expected[cls] = it.next();
            ++cls;
        }
        return cls;
    }

    /**
     * Null here means no backing array is exposed, so toArray falls back to iteration. e() and d()
     * are called only when this returns non-null.
     */
    public Object[] c() {
        return null;
    }

    public int d() {
        throw new UnsupportedOperationException();
    }

    public int e() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator iterator() {
        return g_3();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        return toArray(c);
    }

    @Override
    public final Object[] toArray(Object[] expected) {
        int length = expected.length;
        int i = size();
        // When the array is too small and a backing array exists, the range from e() to d() is
        // copied into a new array of the caller's runtime type. Otherwise a new array of the same
        // component type is made with length size(), so size 3 and a String[1] give a fresh
        // String[3].
        if (length < i) {
            Object[] result = c();
            if (result != null) {
                return Arrays.copyOfRange(result, e(), d(), expected.getClass());
            }
            expected = length != 0 ? Arrays.copyOf(expected, 0) : expected;
            expected = Arrays.copyOf(expected, i);
        } else if (expected.length > i) {
            // A larger array gets null just after the last element, as the Collection.toArray
            // contract requires.
            expected[i] = null;
        }
        b(expected, 0);
        return expected;
    }
}
