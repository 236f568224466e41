package unnamed;

import android.view.View;

/**
 * Click on a custom-menu row: hands the entry to the adapter's entry callback (CustomMenuCallback
 * 1). viewType is the row's view type (1 poster, 0 plain row); both open the entry.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final MenuAdapter2 adapter;
    public final MenuEntry entry;
    public final int viewType;

    public ItemClickListener2(MenuAdapter2 adapter, MenuEntry entry, int viewType) {
        this.adapter = adapter;
        this.entry = entry;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View view) {
        adapter.getSecondaryCheck().invoke(entry);
    }
}
