/*
 * Contract for showing, dismissing and checking a popup, plus its ListView.
 */
package unnamed;

import android.widget.ListView;

public interface PopupHandle {
    boolean isShowing();

    void show();

    void dismiss();

    ListView getAnchor();
}
