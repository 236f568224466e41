package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivetor.player.ui.LiveActivity;
import com.brivetor.player.ui.SettingsActivity;
import com.play.player.R;

import java.util.List;
import java.util.WeakHashMap;

/**
 * One listener shared by several views. kind selects the action.
 */
public final class LiveClickListener implements View.OnClickListener {
    public final LiveActivity activity;
    public final int kind;

    public LiveClickListener(LiveActivity liveActivity, int i) {
        this.kind = i;
        this.activity = liveActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveActivity a = this.activity;
        // Kind 0 opens settings, 1 the sort menu, 2 toggles the drawer and 3 closes it. Any other
        // kind shows the loading state.
        switch (this.kind) {
            case 0:
                List list = LiveActivity.specialCategoryIds;
                qo.q("this$0", a);
                a.startActivity(new Intent(a, SettingsActivity.class));
                return;
            case 1:
                List list2 = LiveActivity.specialCategoryIds;
                qo.q("this$0", a);
                PlayerSettings playerSettings = a.prefs;
                if (playerSettings != null) {
                    // The sort mode is read under the key "live".
                    ChannelListUtils.showSortMenu(a, playerSettings.getSortMode("live"), new LiveActivityHandler(a, 0));
                    return;
                } else {
                    // prefs must be set before this click. Otherwise qo.t0 is called with the
                    // field name.
                    qo.t0("prefs");
                    throw null;
                }
            case 2:
                List list3 = LiveActivity.specialCategoryIds;
                qo.q("this$0", a);
                boolean drawerOpen = a.drawerOpen;
                // An open drawer closes. Opening happens only in sidebar mode, and the flag is set
                // before the animation so the next click closes it.
                if (drawerOpen) {
                    a.closeDrawer(true);
                } else if (a.isSidebarMode() && !a.drawerOpen) {
                    a.drawerOpen = true;
                    WeakHashMap weakHashMap = NavLabelAnimations.runningAnimators;
                    View barNavigationView = a.findViewById(R.id.live_bottom_nav);
                    qo.p("findViewById(...)", barNavigationView);
                    View rippleView = a.findViewById(R.id.drawer_scrim);
                    qo.p("findViewById(...)", rippleView);
                    NavLabelAnimations.expandNavigation(barNavigationView, rippleView);
                    return;
                } else {
                    return;
                }
            case 3:
                List list4 = LiveActivity.specialCategoryIds;
                qo.q("this$0", a);
                a.closeDrawer(true);
                return;
            default:
                List list5 = LiveActivity.specialCategoryIds;
                a.showLoadingState();
                return;
        }
    }
}
