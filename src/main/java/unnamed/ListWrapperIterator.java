/*
 * Iterates collection.d through an iterator taken at construction and keeps that reference to
 * compare against. Each step except remove first calls collection.b() and throws
 * ConcurrentModificationException once collection.d is a different object; remove and add also
 * move the owning multimap's totalSize by one.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Guava AbstractMapBasedMultimap.WrappedIterator / WrappedListIterator: iterates a
 * MultimapWrappedCollection's delegate, failing fast once the delegate was replaced, and keeps the
 * multimap's totalSize and map in step on remove/add.
 */
public final class ListWrapperIterator implements ListIterator {
    public final MultimapWrappedCollection collection;
    public final Iterator delegateIterator;
    public final java.util.Collection originalDelegate;

    public ListWrapperIterator(MultimapWrappedCollection collection) {
        this.collection = collection;
        this.originalDelegate = collection.d;
        // A List delegate gets a ListIterator so the previous, index, set and add methods can cast
        // to it; any other collection only supports the Iterator methods.
        this.delegateIterator = collection.d instanceof List ? ((List) collection.d).listIterator() : collection.d.iterator();
    }

    public ListWrapperIterator(MultimapWrappedCollection collection, int index) {
        this.collection = collection;
        this.originalDelegate = collection.d;
        // This constructor starts at index and needs collection.d to be a List, else the cast
        // throws.
        this.delegateIterator = ((List) collection.d).listIterator(index);
    }

    private void validateIterator() {
        collection.b();
        if (collection.d != originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    private ListIterator listIterator() {
        validateIterator();
        return (ListIterator) delegateIterator;
    }

    @Override
    public boolean hasNext() {
        validateIterator();
        return delegateIterator.hasNext();
    }

    @Override
    public Object next() {
        validateIterator();
        return delegateIterator.next();
    }

    @Override
    public void remove() {
        delegateIterator.remove();
        // Each removed value lowers totalSize by one before collection.c() runs.
        collection.owner.totalSize--;
        collection.c();
    }

    @Override
    public boolean hasPrevious() {
        return listIterator().hasPrevious();
    }

    @Override
    public Object previous() {
        return listIterator().previous();
    }

    @Override
    public int nextIndex() {
        return listIterator().nextIndex();
    }

    @Override
    public int previousIndex() {
        return listIterator().previousIndex();
    }

    @Override
    public void set(Object value) {
        listIterator().set(value);
    }

    @Override
    public void add(Object value) {
        // Checked before the add, since afterwards the collection is never empty; collection.a()
        // runs only for the first value.
        boolean wasEmpty = collection.isEmpty();
        listIterator().add(value);
        collection.owner.totalSize++;
        if (wasEmpty) {
            collection.a();
        }
    }
}
