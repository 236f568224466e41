/*
 * Zero-argument callback bound to a MainActivity, where option selects one of sixteen branches in
 * leaveTop. Option 0 calls focusStrip only when isOnFirstRow is true and returns the outcome as a
 * Boolean, or false otherwise. Every other branch returns Unit. Those branches open or hide
 * screens: search, overlay, group, detail, content type, settings, live, a per-user custom menu,
 * and a dialog that creates a named list.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.CustomMenuActivity;
import com.brivetor.player.ui.MainActivity;
import com.brivetor.player.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MainMenuAction extends FunctionLambda implements LeaveTopProvider {
    public final int option;
    public final MainActivity activity;

    public MainMenuAction(MainActivity mainActivity, int i) {
        super(0);
        this.option = i;
        this.activity = mainActivity;
    }

    @Override // unnamed.LeaveTopProvider
    public final Object leaveTop() {
        String query = null;
        boolean z = false;
        // MOVIE is the type used by options 10, 13 and the default branch.
        ContentType contentType = ContentType.MOVIE;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.option) {
            case 0:
                int i = MainActivity.DEFAULT_INDEX;
                // When the grid is not on its first row, z stays false and the caller gets false.
                if (mainActivity.isOnFirstRow()) {
                    z = mainActivity.focusStrip();
                    PlayLog.INSTANCE.logAsync("main up from first row -> strip ok=" + z);
                }
                return Boolean.valueOf(z);
            case 1:
                int i2 = MainActivity.DEFAULT_INDEX;
                // Option 1 takes the first case that holds, in this order: active search reruns
                // with the field's text, then a shown overlay is hidden, then the group is
                // reopened, then the detail, and otherwise the last content type.
                if (mainActivity.isSearchActive()) {
                    EditText editText = mainActivity.searchField;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("search");
                        throw null;
                    }
                    Editable text = editText.getText();
                    if (text != null) {
                        query = text.toString();
                    }
                    // A null Editable becomes an empty query, so the search still runs.
                    if (query == null) {
                        query = "";
                    }
                    mainActivity.runSearch(query);
                } else if (mainActivity.overlayShown) {
                    mainActivity.hideOverlay();
                } else if (mainActivity.groupShown) {
                    mainActivity.openGroup(mainActivity.groupId);
                } else if (mainActivity.detailShown) {
                    mainActivity.openDetail(mainActivity.detailId);
                } else {
                    mainActivity.openType(mainActivity.lastType);
                }
                return unit;
            case 2:
                int i3 = MainActivity.DEFAULT_INDEX;
                mainActivity.hideOverlay();
                return unit;
            case 3:
                int i4 = MainActivity.DEFAULT_INDEX;
                mainActivity.openGroup(null);
                return unit;
            case 4:
                int i5 = MainActivity.DEFAULT_INDEX;
                mainActivity.openDetail(null);
                return unit;
            case 5:
                int i6 = MainActivity.DEFAULT_INDEX;
                mainActivity.getClass();
                // Settings opens as its own activity, not as an overlay inside MainActivity.
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return unit;
            // Options 6, 7 and 8 repeat options 2, 3 and 4.
            case 6:
                int i7 = MainActivity.DEFAULT_INDEX;
                mainActivity.hideOverlay();
                return unit;
            case 7:
                int i8 = MainActivity.DEFAULT_INDEX;
                mainActivity.openGroup(null);
                return unit;
            case 8:
                int i9 = MainActivity.DEFAULT_INDEX;
                mainActivity.openDetail(null);
                return unit;
            case 9:
                // Options 9 to 11 first try a custom menu for the saved username and content type.
                // Only when openMenuIfPresent returns false does the built-in screen open:
                // openLive for 9, openType for 10 and 11.
                ContentType contentType2 = ContentType.LIVE;
                int i10 = CustomMenuActivity.INITIAL_INDEX;
                PlayerSettings playerSettings = mainActivity.prefs;
                if (playerSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (!AppUtils.openMenuIfPresent(mainActivity, playerSettings.getUsername(), contentType2)) {
                    int i11 = MainActivity.DEFAULT_INDEX;
                    mainActivity.openLive();
                }
                return unit;
            case 10:
                int i12 = CustomMenuActivity.INITIAL_INDEX;
                PlayerSettings playerSettings2 = mainActivity.prefs;
                if (playerSettings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (!AppUtils.openMenuIfPresent(mainActivity, playerSettings2.getUsername(), contentType)) {
                    int i13 = MainActivity.DEFAULT_INDEX;
                    mainActivity.openType(contentType);
                }
                return unit;
            case 11:
                ContentType contentType3 = ContentType.SERIES;
                int i14 = CustomMenuActivity.INITIAL_INDEX;
                PlayerSettings playerSettings3 = mainActivity.prefs;
                if (playerSettings3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (!AppUtils.openMenuIfPresent(mainActivity, playerSettings3.getUsername(), contentType3)) {
                    int i15 = MainActivity.DEFAULT_INDEX;
                    mainActivity.openType(contentType3);
                }
                return unit;
            case 12:
                MainActivity mainActivity2 = this.activity;
                ActivityNavigator library = mainActivity2.library;
                if (library == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("library");
                    throw null;
                }
                // This action is passed to the Criar button handler together with the field, the
                // library and the activity.
                MainActivityAction menuAction = new MainActivityAction(mainActivity2, 7);
                MainActivity mainActivity3 = mainActivity2;
                EditText editText2 = new EditText(mainActivity3);
                editText2.setHint("Nome da lista");
                editText2.setSingleLine(true);
                // List names are capped at 24 characters by the input filter.
                editText2.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(24)});
                // Padding is 18 dp in pixels: at density 2.0 it is 36 px on every side.
                int padding = (int) (18 * editText2.getResources().getDisplayMetrics().density);
                editText2.setPadding(padding, padding, padding, padding);
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity3).setTitle("Nova lista").setView(editText2);
                // Cancelar has no listener and only closes the dialog; only Criar runs
                // DialogClickHandler2.
                builder.setNegativeButton("Cancelar", null);
                builder.setPositiveButton("Criar", new DialogClickHandler2(editText2, library, menuAction, mainActivity3, 0));
                builder.show();
                return unit;
            case 13:
                // Options 13, 14 and the default set skipStripFocus before opening the same
                // screens that options 10 and 3 open without it.
                mainActivity.skipStripFocus = true;
                mainActivity.openType(contentType);
                return unit;
            case 14:
                mainActivity.skipStripFocus = true;
                mainActivity.openGroup(null);
                return unit;
            // Any option above 14, and any negative one, lands here and acts like option 13.
            default:
                mainActivity.skipStripFocus = true;
                mainActivity.openType(contentType);
                return unit;
        }
    }
}
