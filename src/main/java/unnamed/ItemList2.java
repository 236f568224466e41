/*
 * Holds one mutable, untyped ArrayList, created empty with each instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList2 {
    public final ArrayList items = new ArrayList();
}
