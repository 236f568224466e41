/*
 * Click handler shared by several controls of the live screen, with kind selecting the action.
 * Kind 0 opens settings, 1 shows the sort menu for the live list, 2 toggles the navigation drawer,
 * 3 closes it, and any other kind shows the loading state. Each branch reads the activity's fields
 * at click time, so the drawer flag and preferences are always current. Branches 2 and 3 share the
 * activity's drawerOpen flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivetor.player.ui.LiveActivity;
import com.brivetor.player.ui.SettingsActivity;
import com.play.player.R;

import java.util.List;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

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
        switch (this.kind) {
            case 0:
                List list = LiveActivity.specialCategoryIds;
                Intrinsics.checkNotNullParameter(a, "this$0");
                a.startActivity(new Intent(a, SettingsActivity.class));
                return;
            case 1:
                List list2 = LiveActivity.specialCategoryIds;
                Intrinsics.checkNotNullParameter(a, "this$0");
                PlayerSettings playerSettings = a.prefs;
                if (playerSettings != null) {
                    // Passes the stored sort mode for live together with a LiveActivityHandler
                    // bound to this activity.
                    ChannelListUtils.showSortMenu(a, playerSettings.getSortMode("live"), new LiveActivityHandler(a, 0));
                    return;
                } else {
                    // prefs must be set before this click. Otherwise
                    // throwUninitializedPropertyAccessException is called with the field name.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 2:
                List list3 = LiveActivity.specialCategoryIds;
                Intrinsics.checkNotNullParameter(a, "this$0");
                boolean drawerOpen = a.drawerOpen;
                // An open drawer is closed. A closed drawer opens only in sidebar mode; in any
                // other mode the click does nothing.
                if (drawerOpen) {
                    a.closeDrawer(true);
                } else if (a.isSidebarMode() && !a.drawerOpen) {
                    // The flag is set before the animation starts, so a second click during the
                    // expansion takes the close branch.
                    a.drawerOpen = true;
                    WeakHashMap weakHashMap = NavLabelAnimations.runningAnimators;
                    View barNavigationView = a.findViewById(R.id.live_bottom_nav);
                    Intrinsics.checkNotNullExpressionValue(barNavigationView, "findViewById(...)");
                    View rippleView = a.findViewById(R.id.drawer_scrim);
                    Intrinsics.checkNotNullExpressionValue(rippleView, "findViewById(...)");
                    // Both views must exist in the current layout; the checks above throw if
                    // findViewById returns null.
                    NavLabelAnimations.expandNavigation(barNavigationView, rippleView);
                    return;
                } else {
                    return;
                }
            case 3:
                List list4 = LiveActivity.specialCategoryIds;
                Intrinsics.checkNotNullParameter(a, "this$0");
                a.closeDrawer(true);
                return;
            default:
                List list5 = LiveActivity.specialCategoryIds;
                a.showLoadingState();
                return;
        }
    }
}
