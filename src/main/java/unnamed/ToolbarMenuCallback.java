package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuHostHelper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements MenuItemHandler, MenuCallback {
    public final Toolbar toolbar;

    public ToolbarMenuCallback(final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(final MenuBuilder menu, final MenuItem menuItem) {
        this.toolbar.getClass();
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public void onMenuChanged(final MenuBuilder menu) {
        // Listeners hear onMenuClosed only when no overflow menu is showing; a toolbar without a
        // menu view counts as not showing.
        if (!this.toolbar.isOverflowMenuShowing()) {
            // The toolbar's MenuHostHelper is private; it tells every menu provider the menu
            // closed.
            try {
                java.lang.reflect.Field field = Toolbar.class.getDeclaredField("mMenuHostHelper");
                field.setAccessible(true);
                ((MenuHostHelper) field.get(this.toolbar)).onMenuClosed(menu);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
