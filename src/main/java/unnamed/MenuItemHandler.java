package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Handles a menu's item clicks and mode changes (the toolbar's menu callback); the two methods
 * ToolbarMenuCallback implements.
 */
public interface MenuItemHandler {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void onMenuChanged(MenuBuilder menu);
}
