/*
 * Adds only the RandomAccess marker, so code that tests for it treats the wrapped value list as
 * cheap to index; all behaviour comes from WrappedList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** Guava AbstractMapBasedMultimap.RandomAccessWrappedList: a WrappedList that keeps RandomAccess. */
public final class RandomAccessListWrapper extends WrappedList implements RandomAccess {
    public RandomAccessListWrapper(MapBasedMultimap parent, Object key, List delegate, MultimapWrappedCollection ancestor) {
        super(parent, key, delegate, ancestor);
    }
}
