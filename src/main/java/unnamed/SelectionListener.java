package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A pair of callbacks on a MenuBuilder: one reports a change in selection, and the other asks for the
 * current state.
 */
public interface SelectionListener {
    void onSelectionChanged(MenuBuilder menuBuilder, boolean selected);

    boolean isSelected(MenuBuilder menuBuilder);
}
