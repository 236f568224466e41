/*
 * Adds one child-layout callback to the methods of NestedScrollingParentCallbacks.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutListener extends NestedScrollingParentCallbacks {
    void onLayoutChild(View child, int l, int t, int w, int h, int orientation, int[] mUsedConsumed);
}
