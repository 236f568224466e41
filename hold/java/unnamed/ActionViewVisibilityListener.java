/*
 * Relays visibility changes from an ActionProvider to the menu that owns a wrapped item, flagging
 * the menu as changed and asking it to refresh its items.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionViewVisibilityListener implements ActionProvider.VisibilityListener
{
    public final ActionProvider provider;
    public final MenuItemHolder holder;
    public CompatHolder wrapper;
    
    public ActionViewVisibilityListener(final MenuItemHolder holder, final ActionProvider provider) {
        this.holder = holder;
        this.provider = provider;
    }
    
    @Override
    public final void onActionProviderVisibilityChanged(final boolean b) {
        final CompatHolder wrapper = this.wrapper;
        // Changes are ignored until wrapper is assigned after construction; its target is cast to
        // MenuItem2 to reach the menu.
        if (wrapper != null) {
            final MenuBuilder menu = ((MenuItem2)wrapper.target).menu;
            menu.visibilityChanged = true;
            menu.updateItems(true);
        }
    }
}
