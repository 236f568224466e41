/*
 * A contract for a menu presenter's callbacks: set up against a menu builder, report overflow
 * state, and react to menu close, reset, change and item or submenu selection.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuPresenterCallbacks {
    void initForMenu(Context baseContext, MenuBuilder menu);

    boolean isOverflowOpen();

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onItemSelected(MenuItemImpl itemImpl);

    void onMenuChanged(SelectionListener onCloseMenuListener);

    void onMenuReset();

    boolean onSubMenuOpened(SubMenu subMenuImpl);

    boolean onSubMenuSelected(MenuItemImpl itemImpl);
}
