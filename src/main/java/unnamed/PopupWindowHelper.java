/*
 * Static pass-throughs that set or read a popup window's anchor-overlap flag and window layout
 * type by calling the matching PopupWindow methods directly.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
    public static void setOverlapAnchor(PopupWindow window, boolean overlapAnchor) {
        window.setOverlapAnchor(overlapAnchor);
    }

    public static boolean getOverlapAnchor(PopupWindow window) {
        return window.getOverlapAnchor();
    }

    public static void setWindowLayoutType(PopupWindow window, int layoutType) {
        window.setWindowLayoutType(layoutType);
    }

    public static int getWindowLayoutType(PopupWindow window) {
        return window.getWindowLayoutType();
    }
}
