/*
 * Presents a menu as a clickable list and opens each submenu as an alert dialog. initForMenu binds
 * the menu and refreshes the adapter, and onMenuChanged stores the listener told about closes and
 * opened submenus. For a submenu, onSubMenuOpened builds a DialogHelper, a child presenter whose
 * callback is that helper, and a dialog whose list uses the child's adapter. List clicks go
 * through onItemClick into the menu's performItemAction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class MenuListPresenter implements MenuPresenterCallbacks, AdapterView.OnItemClickListener {
    public MenuBuilder menu;
    public ExpandedMenuView menuView;
    /**
     * Gets onSelectionChanged when the menu closes and isSelected when a submenu dialog opens; it
     * may be null, and every use checks it.
     */
    public SelectionListener callback;
    /**
     * Created lazily in onSubMenuOpened for the child presenter and null before that, which is why
     * the refresh paths check it first.
     */
    public MenuAdapter adapter;
    public Context context;
    public LayoutInflater inflater;

    public MenuListPresenter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onMenuChanged(SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onMenuReset() {
        MenuAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // The adapter is refreshed after the menu is set, so an existing list redraws from the new
        // menu's items.
        this.menu = menu;
        MenuAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        SelectionListener callback = this.callback;
        if (callback != null) {
            callback.onSelectionChanged(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onSubMenuSelected(MenuItem2 item) {
        return false;
    }

    @Override
    public final boolean onItemSelected(MenuItem2 menuItem) {
        return false;
    }

    @Override
    public final boolean isOverflowOpen() {
        return false;
    }

    @Override
    public final boolean onSubMenuOpened(SubMenu subMenu) {
        // A submenu with no visible items opens nothing, and false tells the caller it was not
        // handled.
        if (subMenu.hasVisibleItems()) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.subMenu = subMenu;
            Context context = subMenu.context;
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            MenuListPresenter presenter = new MenuListPresenter(builder.getContext());
            dialogHelper.presenter = presenter;
            // Closes inside the submenu reach the dialog helper rather than this presenter's
            // listener.
            presenter.callback = dialogHelper;
            subMenu.addMenuPresenter(dialogHelper.presenter, context);
            MenuListPresenter presenter2 = dialogHelper.presenter;
            // The adapter must exist before the dialog params take it; otherwise the dialog list
            // would have no data.
            if (presenter2.adapter == null) {
                presenter2.adapter = new MenuAdapter(presenter2);
            }
            MenuAdapter menuAdapter = presenter2.adapter;
            AlertParams alertParams = builder.params;
            alertParams.adapter = menuAdapter;
            alertParams.onClickListener = dialogHelper;
            View view = subMenu.headerView;
            // A header view replaces the icon and title entirely; the icon and title are used only
            // when there is no view.
            if (view != null) {
                alertParams.customView = view;
            } else {
                alertParams.icon = subMenu.headerIcon;
                builder.setTitle(subMenu.headerTitle);
            }
            alertParams.onDismissListener = dialogHelper;
            dialogHelper.dialog = builder.create();
            // The dismiss listener is set on both the params and the built dialog, so dismissal
            // reaches the helper either way.
            dialogHelper.dialog.setOnDismissListener(dialogHelper);
            WindowManager.LayoutParams attributes = dialogHelper.dialog.getWindow().getAttributes();
            attributes.type = 1003;
            attributes.flags |= 0x20000;
            dialogHelper.dialog.show();
            // The dialog is already showing; the listener is only told about it, and true is
            // returned whether or not one is set.
            SelectionListener selectionListener = this.callback;
            if (selectionListener != null) {
                selectionListener.isSelected(subMenu);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
        // Relies on menu and adapter being set before clicks arrive; position maps to the adapter
        // item that the menu then acts on.
        this.menu.performItemAction(this.adapter.getItem(position), this, 0);
    }
}
