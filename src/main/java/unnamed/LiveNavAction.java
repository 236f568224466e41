package unnamed;

import android.content.Intent;

import com.brivetor.player.ui.LiveActivity;
import com.brivetor.player.ui.SettingsActivity;

/**
 * Navigation and refresh actions of the live screen, chosen by kind: 0 reloads the live lists after
 * a catalogue refresh; 1-8 are the TV rail entries in rail order (home, live, movies, series,
 * favourites, recent, search, settings).
 */
public final class LiveNavAction implements LeaveTopProvider {
    public final LiveActivity activity;
    public final int kind;

    public LiveNavAction(LiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object leaveTop() {
        LiveActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The catalogue was refreshed: load categories and channels again.
                activity.showLoadingState();
                break;
            case 1:
                LiveActivity.openMainScreenDefault(activity, "home", false, 2);
                break;
            case 2:
                // Live is this screen: move focus into the channel list.
                if (activity.channelsView != null) {
                    activity.channelsView.requestFocus();
                }
                break;
            case 3:
                LiveActivity.openMainScreenDefault(activity, "movies", false, 2);
                break;
            case 4:
                LiveActivity.openMainScreenDefault(activity, "series", false, 2);
                break;
            case 5:
                LiveActivity.openMainScreenDefault(activity, "favourites", false, 2);
                break;
            case 6:
                LiveActivity.openMainScreenDefault(activity, "recent", false, 2);
                break;
            case 7:
                // Search lives on the main screen; it opens with the search field active.
                activity.openMainScreen("home", "", true);
                break;
            default:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
