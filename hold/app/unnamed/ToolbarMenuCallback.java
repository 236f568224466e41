package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements MenuItemHandler, MenuCallback {
    public final Toolbar toolbar;

    public ToolbarMenuCallback(final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(final Tt menu, final MenuItem menuItem) {
        this.toolbar.getClass();
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public void onMenuChanged(final Tt menu) {
        final OverflowMenuPresenter presenter = this.toolbar.c.v;
        // Listeners hear onMenuClosed only when no overflow menu is showing; a null presenter
        // counts as not showing.
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            final Iterator<MenuEntry> iterator = ((CopyOnWriteArrayList<MenuEntry>) this.toolbar.I.c_2).iterator();
            while (iterator.hasNext()) {
                iterator.next().owner.onMenuClosed();
            }
        }
    }
}
