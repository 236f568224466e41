/*
 * Walks an A9 map by index from 0 to size minus one, with each subclass's valueAt deciding what an
 * index yields. nextIndex is the index next() reads, negative once done; lastIndex is the one last
 * returned, or -1 when remove may not run. next and remove throw ConcurrentModificationException
 * once modCount differs from the count this iterator expects.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class IndexedIterator implements Iterator {
    public int expectedModCount;
    public int lastIndex;
    public final A9 map;
    public int nextIndex;

    public IndexedIterator(final A9 map) {
        super();
        this.map = map;
        this.expectedModCount = map.modCount;
        this.nextIndex = (map.isEmpty() ? -1 : 0);
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (this.hasNext()) {
            final Object valueAt = this.valueAt(this.lastIndex = this.nextIndex);
            this.nextIndex = ((this.nextIndex + 1 >= this.map.size) ? -1 : (this.nextIndex + 1));
            return valueAt;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        ComparisonHelper.checkState("no calls to next() since the last call to remove()", this.lastIndex >= 0);
        // Expects the map's own remove to raise modCount by exactly 32, or the next call sees a
        // mismatch and throws.
        this.expectedModCount += 32;
        this.map.remove(this.map.keys()[this.lastIndex]);
        // Reads the same index again next; at the end -1 becomes -2, still negative, so hasNext
        // stays false.
        this.nextIndex -= 1;
        this.lastIndex = -1;
    }

    public abstract Object valueAt(final int p0);
}
