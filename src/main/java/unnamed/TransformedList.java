/*
 * A list view that maps each element of a backing list through a function as it is iterated. Size
 * and range removal go straight to the backing list.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformedList extends AbstractSequentialList implements Serializable {
    public final List fromList;
    public final Function2 function;

    public TransformedList(List from, Function2 function) {
        if (from == null) {
            // throw null raises NullPointerException for a null backing list.
            throw null;
        }
        this.fromList = from;
        this.function = function;
    }

    @Override
    public final ListIterator listIterator(int i) {
        // Starts the mapping iterator at the same index in the backing list.
        return new MappedListIterator(this, this.fromList.listIterator(i), 1);
    }

    @Override
    public final void removeRange(int i, int i2) {
        this.fromList.subList(i, i2).clear();
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.fromList.size();
    }
}
