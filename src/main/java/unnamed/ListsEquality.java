/*
 * Predicate that compares two ArrayLists and reports whether they match.
 */
package unnamed;

import java.util.ArrayList;

public interface ListsEquality
{
    boolean matches(final ArrayList p0, final ArrayList p1);
}
