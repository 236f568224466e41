/*
 * Static collection helpers. addAllTo appends any Iterable to a collection. removeAllWhere filters
 * an ArrayList in place by compacting kept elements to the front and then trimming the tail.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionExtensionsKt {
    public static void addAllTo(Iterable iterable, AbstractCollection abstractCollection) {
        Intrinsics.checkNotNullParameter(abstractCollection, "<this>");
        Intrinsics.checkNotNullParameter(iterable, "elements");
        // A real Collection goes through one addAll call; any other Iterable is copied element by
        // element.
        if (iterable instanceof Collection) {
            abstractCollection.addAll((Collection) iterable);
            return;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            abstractCollection.add(it.next());
        }
    }

    /** Removes in place every element matched by {@code predicate}, keeping the order of the rest. */
    public static void removeAllWhere(ArrayList arrayList, Function1 predicate) {
        // Visits indices 0 to the last index; on an empty list the last index is -1, so the range
        // is empty and nothing happens.
        IntIterator it = IntProgression.Companion.fromClosedRange(0, CollectionsKt.getLastIndex(arrayList), 1).iterator();
        // i is the next write slot, equal to the number of elements kept so far.
        int i = 0;
        while (it.hasNext()) {
            int nextInt = it.nextInt();
            Object obj = arrayList.get(nextInt);
            if (!((Boolean) predicate.invoke(obj)).booleanValue()) {
                // Until the first removal, i equals the index, so the self-copy is skipped.
                if (i != nextInt) {
                    arrayList.set(i, obj);
                }
                i++;
            }
        }
        // Trimming runs from the end so no remove shifts elements; for [a,b,c,d] dropping b, the
        // loop leaves [a,c,d,d] with i=3, and index 3 is removed.
        if (i < arrayList.size()) {
            int lastIndex = CollectionsKt.getLastIndex(arrayList);
            if (i <= lastIndex) {
                while (true) {
                    arrayList.remove(lastIndex);
                    if (lastIndex == i) {
                        return;
                    } else {
                        lastIndex--;
                    }
                }
            }
        }
    }
}
