/*
 * A static pass-through that sets a PopupWindow's touch-modal flag.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class ju {
    public static void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        popupWindow.setTouchModal(touchModal);
    }
}
