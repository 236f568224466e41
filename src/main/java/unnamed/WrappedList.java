/*
 * List view of one key's values in a MapBasedMultimap. Every call forwards to the delegate list d.
 * Additions and removals also move parent.totalSize by the same number of elements.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedList extends MultimapWrappedCollection implements List {
	public final MapBasedMultimap parent;
	public WrappedList(MapBasedMultimap parent, Object key, List delegate, MultimapWrappedCollection ancestor) {
		super(parent, key, delegate, ancestor);
		this.parent = parent;
	}

	@Override
	public final void add(int index, Object element) {
		b();
		// Emptiness is captured before inserting, because a() runs only when this add turns an
		// empty list into a non-empty one.
		boolean isEmpty = d.isEmpty();
		((List) d).add(index, element);
		parent.totalSize++;
		if (isEmpty) {
			a();
		}
	}

	@Override
	public final boolean addAll(int index, Collection elements) {
		if (elements.isEmpty()) {
			return false;
		}
		// The total grows by the size difference, e.g. 2 before and 5 after adds 3; an empty input
		// returns false before anything changes.
		int j = size();
		boolean addAll = ((List) d).addAll(index, elements);
		if (addAll) {
			int n = d.size();
			parent.totalSize += n - j;
			if (j == 0) {
				a();
			}
		}
		return addAll;
	}

	@Override
	public final Object get(int index) {
		b();
		return ((List) d).get(index);
	}

	@Override
	public final int indexOf(Object o) {
		b();
		return ((List) d).indexOf(o);
	}

	@Override
	public final int lastIndexOf(Object o) {
		b();
		return ((List) d).lastIndexOf(o);
	}

	@Override
	public final ListIterator listIterator() {
		b();
		return new ListWrapperIterator(this);
	}

	@Override
	public final Object remove(int index) {
		b();
		Object remove = ((List) d).remove(index);
		// Each remove lowers the total by exactly one before c() runs.
		parent.totalSize--;
		c();
		return remove;
	}

	@Override
	public final Object set(int index, Object element) {
		// Replacing keeps the element count, so totalSize is left alone.
		b();
		return ((List) d).set(index, element);
	}

	@Override
	public final List subList(int fromIndex, int toIndex) {
		b();
		List subList = ((List) d).subList(fromIndex, toIndex);
		// The sub-list shares parent and key c and takes ancestor e, or this when e is null;
		// RandomAccess views get RandomAccessListWrapper.
		MultimapWrappedCollection wrappedCollection = this.e;
		if (wrappedCollection == null) {
			wrappedCollection = this;
		}
		MapBasedMultimap wrappedCollections = this.parent;
		wrappedCollections.getClass();
        return subList instanceof RandomAccess ? new RandomAccessListWrapper(wrappedCollections, this.c, subList, wrappedCollection) : new WrappedList(wrappedCollections, this.c, subList, wrappedCollection);
	}

	@Override
	public final ListIterator listIterator(int i) {
		b();
		return new ListWrapperIterator(this, i);
	}
}
