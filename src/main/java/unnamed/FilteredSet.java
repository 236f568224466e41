/*
 * A live set view over a backing set that shows only the elements the predicate accepts. No
 * elements are copied, so every query checks or walks the backing collection and reflects its
 * current contents. Writes pass through to the backing set: adds must pass the predicate or throw
 * IllegalArgumentException, while clear and the bulk removals delete only accepted elements. Size,
 * emptiness and iteration rescan the backing set on each call.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
    public final Collection unfiltered;
    public final Predicate predicate;

    public FilteredSet(Set set, Predicate predicate) {
        this.unfiltered = set;
        this.predicate = predicate;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean add(Object obj) {
        if (this.predicate.apply(obj)) {
            return this.unfiltered.add(obj);
        }
        // An element the predicate refuses could never be seen through this view, so it is
        // rejected with IllegalArgumentException.
        throw new IllegalArgumentException();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean addAll(Collection collection) {
        // Every element is checked before any is added, so one rejected element leaves the backing
        // set unchanged.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!this.predicate.apply(it.next())) {
                throw new IllegalArgumentException();
            }
        }
        return this.unfiltered.addAll(collection);
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.Set
    public final void clear() {
        Collection collection = this.unfiltered;
        Predicate predicate = this.predicate;
        // Random-access lists take an in-place pass that avoids shifting elements on each single
        // removal.
        if ((collection instanceof RandomAccess) && (collection instanceof List)) {
            List list = (List) collection;
            // getClass on predicate acts as an early null check that throws NullPointerException.
            predicate.getClass();
            // Compacts the kept elements to the front, then cuts off the rest
            int to = 0;
            // Example: for [a, B, c] where only B is accepted, a stays at 0, B is skipped, c moves
            // to index 1, then subList(2, 3) is cleared, leaving [a, c].
            for (int from = 0; from < list.size(); from++) {
                Object obj = list.get(from);
                if (!predicate.apply(obj)) {
                    if (from > to) {
                        try {
                            list.set(to, obj);
                        } catch (IllegalArgumentException | UnsupportedOperationException e) {
                            // If the list refuses set, removal passes to the helper at the current
                            // write and read positions and returns without the subList step.
                            CollectionHelpers.removeIfSlow(list, predicate, to, from);
                            return;
                        }
                    }
                    to++;
                }
            }
            // Drops the tail left by compaction; the kept elements now fill indices 0 to to-1.
            list.subList(to, list.size()).clear();
            return;
        }
        Iterator it2 = collection.iterator();
        predicate.getClass();
        while (it2.hasNext()) {
            if (predicate.apply(it2.next())) {
                it2.remove();
            }
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        Collection collection = this.unfiltered;
        collection.getClass();
        boolean contained = false;
        try {
            // A backing set that throws for this type or for null is treated as not containing the
            // element.
            contained = collection.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
        }
        if (contained) {
            // A present element still counts only if the predicate accepts it.
            return this.predicate.apply(obj);
        }
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return AppUtils2.setEquals(this, obj);
    }

    @Override
    public final int hashCode() {
        return AppUtils2.hashSetOf(this);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        // Stops at the first accepted element, so it can finish before a full scan, unlike size.
        Iterator it = this.unfiltered.iterator();
        Predicate predicate = this.predicate;
        java.util.Objects.requireNonNull(predicate, "predicate");
        while (it.hasNext()) {
            if (predicate.apply(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        Iterator it = this.unfiltered.iterator();
        it.getClass();
        Predicate predicate = this.predicate;
        predicate.getClass();
        return new FilteringIterator(it, predicate);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        // contains checks the predicate too, so an element hidden by the view is never removed
        // through it.
        if (contains(obj)) {
            return this.unfiltered.remove(obj);
        }
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean removeAll(Collection collection) {
        Iterator it = this.unfiltered.iterator();
        boolean z = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Removes only elements that are both visible and in the argument; hidden elements
            // stay even if the argument lists them.
            if (this.predicate.apply(next) && collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean retainAll(Collection collection) {
        Iterator it = this.unfiltered.iterator();
        boolean z = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Removes visible elements missing from the argument; hidden elements are kept
            // whatever the argument holds.
            if (this.predicate.apply(next) && !collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        // Counts with a full scan on every call, so the result tracks changes to the backing set.
        Iterator<Object> it = this.unfiltered.iterator();
        Predicate predicate = this.predicate;
        int i = 0;
        while (it.hasNext()) {
            if (predicate.apply(it.next())) {
                i++;
            }
        }
        return i;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray() {
        // Copies through the filtering iterator, so the array holds only visible elements.
        Iterator it = iterator();
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList.toArray();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        Iterator it = iterator();
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        // Per List.toArray, the given array is filled if it is large enough; otherwise a new array
        // of its runtime type is made.
        return arrayList.toArray(objArr);
    }
}
