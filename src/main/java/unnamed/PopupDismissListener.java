package unnamed;

import android.widget.PopupWindow;

import com.brivetor.player.ui.MainActivity;

/** The recent-search popup closed: the screen no longer holds it. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final MainActivity activity;

    public PopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popup = null;
    }
}
