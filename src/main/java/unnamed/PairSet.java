package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unmodifiable union view of two sets (the shape of Guava's Sets.union): the elements of set1,
 * then those of set2 not in set1. Changes to either set show through.
 */
public final class PairSet extends AbstractSet<Object> {
    public final Set<Object> set1;
    public final Set<Object> set2;

    public PairSet(Set<Object> set1, Set<Object> set2) {
        this.set1 = set1;
        this.set2 = set2;
    }

    private Set<Object> snapshot() {
        LinkedHashSet<Object> all = new LinkedHashSet<>(set1);
        all.addAll(set2);
        return all;
    }

    @Override
    public Iterator<Object> iterator() {
        return java.util.Collections.unmodifiableSet(snapshot()).iterator();
    }

    @Override
    public int size() {
        int size = set1.size();
        for (Object o : set2) {
            if (!set1.contains(o)) size++;
        }
        return size;
    }

    @Override
    public boolean contains(Object o) {
        return set1.contains(o) || set2.contains(o);
    }
}
