/*
 * Receives item clicks, with a boolean result, and change notices from a MenuBuilder.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void onMenuChanged(MenuBuilder menu);
}
