package unnamed;

import android.view.View;

import com.brivetor.player.ui.EpgActivity;

/**
 * EPG toolbar buttons: 0 back (closes the guide), 1 previous day, 2 next day, 3 back to today at
 * the current time.
 */
public final class NavClickListener implements View.OnClickListener {
    public final EpgActivity activity;
    public final int kind;

    public NavClickListener(EpgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    // ---- Live screen's phone navigation bar (added by liveA) ----
    public com.brivetor.player.ui.LiveActivity liveActivity;
    public java.util.List destinations;
    public int position;

    /**
     * Entry at position of the live screen's bottom bar / drawer; destinations holds the main
     * screen keys in bar order. Position 1 is Live, the screen already shown, so it does nothing.
     */
    public NavClickListener(int position, com.brivetor.player.ui.LiveActivity activity, java.util.List destinations) {
        this.activity = null;
        this.kind = -1;
        this.liveActivity = activity;
        this.destinations = destinations;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (liveActivity != null) {
            if (position != 1) {
                com.brivetor.player.ui.LiveActivity.openMainScreenDefault(liveActivity, (String) destinations.get(position), false, 6);
            }
            return;
        }
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.setDayOffset(activity.dayOffset - 1, true);
                break;
            case 2:
                activity.setDayOffset(activity.dayOffset + 1, true);
                break;
            default:
                activity.setDayOffset(0, true);
                break;
        }
    }
}
