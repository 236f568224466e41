package unnamed;

import java.util.List;

/** The piece of Guava's Iterables that FilteredSet.clear falls back on. */
final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /**
     * Removes, for a list that refuses set(): everything in [to, from) (already known to match)
     * and every matching element after from. Works from the end so fewer elements move.
     */
    static void removeIfSlow(List list, Predicate predicate, int to, int from) {
        for (int n = list.size() - 1; n > from; n--) {
            if (predicate.apply(list.get(n))) {
                list.remove(n);
            }
        }
        for (int n = from - 1; n >= to; n--) {
            list.remove(n);
        }
    }
}
