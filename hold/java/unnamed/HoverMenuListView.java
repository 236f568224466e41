/*
 * Popup list for menus that turns key presses and mouse hover into submenu actions. Key handling
 * chooses its open and close keys by layout direction. It either clicks the selected item to open
 * its submenu, or clears the selection and closes the menu behind the adapter. Hover handling maps
 * the pointer to a menu item and keeps it in hoveredItem. It tells the HoverListener to cancel
 * pending work for the item left and to schedule work for the item entered. Both paths unwrap a
 * HeaderViewListAdapter to reach the MenuAdapter, so the adapter must be a MenuAdapter or wrap
 * one.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class HoverMenuListView extends PopupListView {
    /**
     * Key code that closes the menu; set once in the constructor as the mirror of openKeyCode.
     */
    public final int closeKeyCode;
    public final int openKeyCode;
    public HoverListener hoverListener;
    public MenuItem2 hoveredItem;

    public HoverMenuListView(Context context, boolean z) {
        super(context, z);
        // Layout direction 1 is right-to-left. There, DPAD left (21) opens and DPAD right (22)
        // closes; left-to-right swaps them, so "open" always points toward where a submenu
        // appears.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            this.openKeyCode = 21;
            this.closeKeyCode = 22;
        } else {
            this.openKeyCode = 22;
            this.closeKeyCode = 21;
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The cast assumes every row view is a ListMenuItemView.
        ListMenuItemView selectedView = (ListMenuItemView) getSelectedView();
        if (selectedView != null && i == this.openKeyCode) {
            // The open key is consumed even when the item is disabled or has no submenu, so the
            // list never gets it as ordinary navigation.
            if (selectedView.isEnabled() && selectedView.getItemData().hasSubMenu()) {
                performItemClick(selectedView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        }
        if (selectedView != null && i == this.closeKeyCode) {
            // Selection is cleared before closing, so no item stays highlighted.
            setSelection(-1);
            // A header wrapper hides the MenuAdapter; it is unwrapped to reach the menu it belongs
            // to.
            ListAdapter adapter = getAdapter();
            ((MenuAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter)).menu.close(false);
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        if (this.hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headersCount = 0;
            MenuAdapter wrappedAdapter;
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                wrappedAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                wrappedAdapter = (MenuAdapter) adapter;
            }
            int pointToPosition;
            int i = -1;
            MenuItem2 item = null;
            // Action 10 is hover exit, which leaves item null so the last hovered item is
            // cancelled. A point outside any row does the same.
            if (motionEvent.getAction() != 10 && (pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY())) != -1) {
                // List positions count header rows, so they are shifted to adapter indexes. With 1
                // header and a pointer over position 3, the item index is 2. Header rows give
                // negative indexes and map to no item.
                i = pointToPosition - headersCount;
                if (i >= 0 && i < wrappedAdapter.getCount()) {
                    item = wrappedAdapter.getItem(i);
                }
            }
            MenuItem2 menuItem2 = this.hoveredItem;
            // The listener is called only when the hovered item changes, so moving within one row
            // does not reschedule it.
            if (menuItem2 != item) {
                MenuBuilder menu = wrappedAdapter.menu;
                if (menuItem2 != null) {
                    this.hoverListener.cancelPending(menu, menuItem2);
                }
                this.hoveredItem = item;
                if (item != null) {
                    this.hoverListener.schedule(menu, item);
                }
            }
        }
        // The event always goes on to the list's own hover handling, whether or not a listener is
        // set.
        return super.onHoverEvent(motionEvent);
    }

    public void setHoverListener(HoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }
}
