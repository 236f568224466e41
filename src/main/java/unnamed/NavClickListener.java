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

    @Override
    public void onClick(View view) {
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
