/*
 * Listens for touch-exploration changes and sets the accessibility importance of a dropdown
 * holder's root, but only when its AutoCompleteTextView exists and is not editable. Equality and
 * hash code come from the wrapped holder, so listeners around equal holders count as the same
 * listener.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ActivityCallbackFactory holder;

    public TouchExplorationListener(ActivityCallbackFactory activityCallbackFactory) {
        this.holder = activityCallbackFactory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        return this.holder.equals(((TouchExplorationListener) obj).holder);
    }

    @Override
    public final int hashCode() {
        return this.holder.hashCode();
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        int i = 1;
        DropdownHolder dropdownHolder = (DropdownHolder) this.holder.viewHolder;
        AutoCompleteTextView autoCompleteTextView = dropdownHolder.dropdown;
        if (autoCompleteTextView != null && !BaseHelper.isEditable(autoCompleteTextView)) {
            // Importance is 1 when exploration is off and 2 when it is on; editable or missing
            // dropdowns are left alone.
            if (z) {
                i = 2;
            }
            dropdownHolder.root.setImportantForAccessibility(i);
        }
    }
}
