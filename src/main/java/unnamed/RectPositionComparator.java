/*
 * Orders accessibility nodes by where they sit on screen: first by top edge, then by left edge,
 * then by bottom and right edges, with both horizontal comparisons reversed when rightToLeft is
 * set. The two Rect fields are filled again on every compare call instead of being allocated.
 */
package unnamed;

import android.graphics.Rect;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Comparator;

public final class RectPositionComparator implements Comparator {
    public final Rect firstRect;
    public final Rect secondRect;
    public final Object host;
    public final boolean rightToLeft;

    public RectPositionComparator(boolean rightToLeft, Object sortKey) {
        this.firstRect = new Rect();
        this.secondRect = new Rect();
        this.rightToLeft = rightToLeft;
        this.host = sortKey;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // getClass() only forces a null check on host; its value plays no other part in the
        // ordering.
        this.host.getClass();
        AccessibilityNodeInfoCompat firstNode = (AccessibilityNodeInfoCompat) obj;
        Rect r1 = this.firstRect;
        firstNode.getBoundsInScreen(r1);
        AccessibilityNodeInfoCompat secondNode = (AccessibilityNodeInfoCompat) obj2;
        Rect r2 = this.secondRect;
        secondNode.getBoundsInScreen(r2);
        if (r1.top < r2.top) {
            return -1;
        }
        if (r1.top > r2.top) {
            return 1;
        }
        // Same top edge: left to right puts the smaller left edge first. For example, with left
        // edges 20 and 50 the node at 20 sorts first, and under right-to-left the node at 50 sorts
        // first.
        if (r1.left < r2.left) {
            return this.rightToLeft ? 1 : -1;
        }
        if (r1.left > r2.left) {
            return this.rightToLeft ? -1 : 1;
        }
        if (r1.bottom < r2.bottom) {
            return -1;
        }
        if (r1.bottom > r2.bottom) {
            return 1;
        }
        if (r1.right < r2.right) {
            return this.rightToLeft ? 1 : -1;
        }
        if (r1.right > r2.right) {
            return this.rightToLeft ? -1 : 1;
        }
        // Zero means the two bounds are equal on all four edges, so a sort keeps such nodes in
        // their prior order.
        return 0;
    }
}
