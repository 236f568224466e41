package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The delayed hover action of a cascading popup menu (CompatHolder.onItemHoverEnter, whose value
 * is appcompat's CascadingMenuPopup): closes the menu shown after the hovered one, then opens the
 * hovered item's submenu. CascadingMenuPopup and its CascadingMenuInfo are hidden by the library,
 * so their fields are reached by name.
 */
final class HoverTask implements Runnable {
    private final CompatHolder owner;
    private final Object next;
    private final MenuItem item;
    private final MenuBuilder menu;

    HoverTask(CompatHolder owner, Object next, MenuItem item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    /** The menu of one shown CascadingMenuInfo. */
    static MenuBuilder menuOf(Object menuInfo) {
        return (MenuBuilder) CompatHolder.readField(menuInfo.getClass(), menuInfo, "menu");
    }

    @Override
    public void run() {
        if (next != null) {
            Object popup = owner.value;
            // The next menu closes at once, without its exit animation.
            CompatHolder.writeField(popup.getClass(), popup, "mShouldCloseImmediately", true);
            menuOf(next).close(false);
            CompatHolder.writeField(popup.getClass(), popup, "mShouldCloseImmediately", false);
        }
        // 4 is MenuBuilder.FLAG_KEEP_OPEN_ON_SUBMENU_OPENED.
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
