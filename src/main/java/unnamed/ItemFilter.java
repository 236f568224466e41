/*
 * A predicate over menu items that returns true when an item matches.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface ItemFilter {
    boolean matches(MenuItemImpl input);
}
