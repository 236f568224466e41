/*
 * A nested-scroll parent contract: decide on a child's scroll start, take a share of each scroll
 * before the child through the consumed array and after it through the unconsumed deltas, then
 * stop.
 */
package unnamed;

import android.view.View;

public interface NestedScrollingParentCallbacks {
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(View child, View target, int nestedScrollAxes, int type);

    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);

    void onStopNestedScroll(int type, View target);
}
