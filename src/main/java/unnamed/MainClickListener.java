/*
 * Click handler for MainActivity whose behaviour is chosen by kind. The cases drive search, the
 * tab and category reset, the navigation drawer, settings, the sort menu or the leave-top callback
 * on the activity. The activity's search and prefs fields throw if read before they are set.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.brivetor.player.ui.MainActivity;
import com.brivetor.player.ui.SettingsActivity;
import com.play.player.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string;
        String query = null;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i5 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 0 toggles search: an active search is cleared, otherwise an empty query is
                // run.
                if (!mainActivity.hasActiveSearch()) {
                    mainActivity.runSearch("");
                    break;
                } else {
                    mainActivity.clearSearch();
                    break;
                }
            case 1:
                int i6 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 1 drops the selection (index -1, no item) before switching to tab 0 and
                // reloading the current category.
                mainActivity.selectedIndex = -1;
                mainActivity.selectedItem = null;
                mainActivity.selectTab(0);
                mainActivity.showCategory(mainActivity.currentCategory);
                break;
            case 2:
                int i7 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 2 toggles the navigation. When it is expanded, it collapses. When it is
                // collapsed, it expands only if canExpandNavigation allows, and navExpanded is set
                // before the bottom nav and scrim are animated.
                if (!mainActivity.navExpanded) {
                    if (mainActivity.canExpandNavigation() && !mainActivity.navExpanded) {
                        mainActivity.navExpanded = true;
                        NavLabelAnimations.expandNavigation(mainActivity.findViewById(R.id.bottom_nav), mainActivity.findViewById(R.id.drawer_scrim));
                        // getOrNull returns null for an out-of-range index, so a missing nav item
                        // just skips the focus request.
                        View focusTarget = (View) CollectionsKt.getOrNull(mainActivity.navItems, mainActivity.focusedNavIndex());
                        if (focusTarget != null) {
                            focusTarget.requestFocus();
                        }
                        break;
                    }
                } else {
                    mainActivity.collapseNavigation(true);
                    break;
                }
                break;
            case 3:
                int i8 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 3 only collapses the navigation.
                mainActivity.collapseNavigation(true);
                break;
            case 4:
                int i9 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 4 has three modes. With search open it acts like kind 0. In focus mode it
                // only focuses the field. Otherwise it runs the field's current text, using an
                // empty string when the text is null.
                if (mainActivity.searchOpen) {
                    if (!mainActivity.hasActiveSearch()) {
                        mainActivity.runSearch("");
                        break;
                    } else {
                        mainActivity.clearSearch();
                        break;
                    }
                } else if (mainActivity.searchFocusMode) {
                    EditText editText = mainActivity.search;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("search");
                        throw null;
                    }
                    editText.requestFocus();
                    break;
                } else {
                    EditText editText2 = mainActivity.search;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("search");
                        throw null;
                    }
                    Editable text = editText2.getText();
                    if (text != null) {
                        query = text.toString();
                    }
                    if (query == null) {
                        string = "";
                    } else {
                        string = query;
                    }
                    mainActivity.runSearch(string);
                    break;
                }
            case 5:
                int i10 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 5 opens the settings screen.
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                break;
            case 6:
                int i11 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 6 shows the sort menu for the current list, passing that list's saved sort
                // mode and a ProgressListener of kind 2 bound to the same key.
                String listKey = mainActivity.currentListKey();
                PlayerSettings playerSettings = mainActivity.prefs;
                if (playerSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                ChannelListUtils.showSortMenu(mainActivity, playerSettings.getSortMode(listKey), new ProgressListener(mainActivity, listKey, 2));
                break;
            default:
                int i12 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Any other kind calls the activity's leave-top callback, if one is set.
                LeaveTopProvider leaveTopProvider = mainActivity.leaveTopProvider;
                if (leaveTopProvider != null) {
                    leaveTopProvider.leaveTop();
                    break;
                }
                break;
        }
    }
}
