package unnamed;

import android.view.View;

import com.brivetor.player.ui.LiveActivity;

/**
 * Header buttons of the live screen. The argument order picks the button:
 * (activity, view) is the refresh button, (view, activity) the search button.
 */
public final class ViewClick implements View.OnClickListener {
    public final LiveActivity activity;
    public final View view;
    public final int kind;

    /** Refresh: refreshes the catalogue with the button spinning, then reloads the lists. */
    public ViewClick(LiveActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        this.kind = 0;
    }

    /** Search: opens the main screen's search. */
    public ViewClick(View view, LiveActivity activity) {
        this.activity = activity;
        this.view = view;
        this.kind = 1;
    }

    @Override
    public final void onClick(View clicked) {
        switch (this.kind) {
            case 0:
                BaseHelper.runWithFeedback(this.activity, this.view, new LiveNavAction(this.activity, 0));
                return;
            default:
                this.activity.openMainScreen("home", "", true);
                return;
        }
    }
}
