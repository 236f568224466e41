/*
 * Holds a list reference exactly as passed; the constructor makes no copy.
 */
package unnamed;

import java.util.List;

public final class ItemList {

    public final List items;

    public ItemList(List items) {
        this.items = items;
    }
}
