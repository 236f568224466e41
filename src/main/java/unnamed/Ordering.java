/*
 * A Comparator base whose reverse wraps this ordering in a ReversedOrdering.
 */
package unnamed;

import java.util.Comparator;

public abstract class Ordering implements Comparator {
    public Ordering reverse() {
        return new ReversedOrdering(this);
    }
}
