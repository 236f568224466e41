/*
 * Combines a list of predicates into one that holds only when every predicate accepts the input.
 * The predicates are checked in list order, stopping at the first rejection, and equality, hash
 * and text form all come from the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {

    public final List predicates;

    public AndPredicate(List list) {
        this.predicates = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // An empty list returns true at once.
        int i = 0;
        while (true) {
            List list = this.predicates;
            if (i >= list.size()) {
                return true;
            }
            if (!((Predicate) list.get(i)).apply(obj)) {
                return false;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.predicates.equals(((AndPredicate) obj).predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fixed offset keeps this hash apart from the plain hash of the same list.
        return this.predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        Iterator it = this.predicates.iterator();
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean z = true;
        while (it.hasNext()) {
            Object next = it.next();
            // The flag skips the comma before the first item, so predicates p and q print as
            // Predicates.and(p,q).
            if (!z) {
                sb.append(',');
            }
            sb.append(next);
            z = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
