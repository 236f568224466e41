/*
 * Adapts a popup-forwarding listener to one of two owners, chosen by the constructor: an action
 * menu item view (mode 0) or an overflow button (mode 1). Each override switches on mode and casts
 * owner to the matching type, then reaches the popup through that owner's presenter. The two
 * constructors set mode and owner together, so every cast matches its mode.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemHelper extends PopupForwardingListener {
    public final int mode;
    public final View owner;

    public MenuItemHelper(OverflowButton overflowButton, View view) {
        super(view);
        // The base class receives view, while owner holds the overflow button that the mode 1
        // branches cast back.
        this.mode = 1;
        this.owner = overflowButton;
    }

    @Override // unnamed.PopupForwardingListener
    public final PopupHandle getPopup() {
        switch (this.mode) {
            case 0:
                MenuPopup popup = null;
                // Gives null when no popup callback is set or its presenter has no action button
                // popup; a callback of any other type fails the cast on the next line.
                ItemPopupCallback callback = ((ActionMenuItemView) this.owner).mPopupCallback;
                if (callback != null) {
                    MenuPopupHelper menuPopupHelper = ((ActionItemPopupCallback) callback).presenter.actionButtonPopup;
                    if (menuPopupHelper != null) {
                        popup = menuPopupHelper.getPopup();
                    }
                }
                return popup;
            default:
                MenuPopupHelper menuPopupHelper2 = ((OverflowButton) this.owner).presenter.overflowPopup;
                if (menuPopupHelper2 == null) {
                    return null;
                }
                return menuPopupHelper2.getPopup();
        }
    }

    @Override // unnamed.PopupForwardingListener
    public final boolean onLongClick() {
        switch (this.mode) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.owner;
                ItemFilter itemFilter = actionMenuItemView.mItemInvoker;
                boolean z = false;
                if (itemFilter != null) {
                    // True only when the invoker accepts this item's data and the popup from
                    // getPopup is showing; every other path returns false.
                    if (itemFilter.matches(actionMenuItemView.mItemData)) {
                        PopupHandle popup = getPopup();
                        if (popup != null && popup.isShowing()) {
                            z = true;
                        }
                        return z;
                    }
                    return false;
                }
                return false;
            // Mode 1 opens the overflow menu and always reports the long click as handled.
            default:
                ((OverflowButton) this.owner).presenter.showOverflowMenu();
                return true;
        }
    }

    @Override // unnamed.PopupForwardingListener
    public boolean showPopupIfNotShowing() {
        switch (this.mode) {
            case 1:
                ActionPresenter presenter = ((OverflowButton) this.owner).presenter;
                // Hides the overflow only when no open is pending; with one pending it returns
                // false and leaves the overflow alone.
                if (presenter.pendingOpen == null) {
                    presenter.hideOverflow();
                    return true;
                }
                return false;
            default:
                // Mode 0 keeps the base class behavior.
                return super.showPopupIfNotShowing();
        }
    }

    public MenuItemHelper(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.mode = 0;
        this.owner = actionMenuItemView;
    }
}
