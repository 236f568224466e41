/*
 * Handles a click on an item in one of three settings dialogs of SettingsActivity, chosen by the
 * action code. Code 0 saves the picked colour palette and recreates the activity. Code 1 saves the
 * picked subtitle language and refreshes its row. Any other code opens a confirmation dialog for
 * deleting the picked profile. The clicked position indexes the items list, whose element type
 * must match the action.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.SettingsActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the settings dialogs: palette choice, subtitle option and profile removal.
 */
public final class SettingsDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final SettingsActivity activity;
    public final List items;

    /**
     * Fixes the action to 2, which takes the profile-removal branch.
     */
    public SettingsDialogClickListener2(final List items, final SettingsActivity activity) {
        this.action = 2;
        this.items = items;
        this.activity = activity;
    }

    public SettingsDialogClickListener2(final SettingsActivity activity, final List items, final int action) {
        this.action = action;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Code 2, and every code other than 0 or 1, lands in the default branch.
        switch (action) {
            default: {
                final SettingsActivity settingsActivity = activity;
                final int defaultFlag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(items, "$profiles");
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Profile profile = (Profile) items.get(n);
                // The dialog is titled with the profile name. Cancelling only closes it, while
                // confirming passes the profile to DialogClickHandler3.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity).setTitle(profile.name);
                alertDialogBuilder.setMessage("Eliminar este perfil? Os favoritos e o histórico dele são apagados.");
                alertDialogBuilder.setNegativeButton("Cancelar", null);
                alertDialogBuilder.setPositiveButton("Eliminar", new DialogClickHandler3(settingsActivity, profile, 4));
                alertDialogBuilder.show();
                return;
            }
            case 0: {
                final SettingsActivity settingsActivity2 = activity;
                final List list = items;

                final int DEFAULT_FLAG = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingsActivity2, "this$0");
                Intrinsics.checkNotNullParameter(list, "$choices");

                // The settings store must already be initialized; a null value throws the
                // uninitialized-property exception instead of continuing.
                final PlayerSettings prefs = settingsActivity2.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                final String palette = ((ThemeOption) list.get(n)).id;
                Intrinsics.checkNotNullParameter(palette, "v");
                // The chosen theme id is written under the palette key through apply, which
                // updates memory at once and writes to disk in the background. The activity is
                // then recreated, rebuilding its views after the change.
                prefs.prefs.edit().putString("palette", palette).apply();
                settingsActivity2.recreate();
                return;
            }
            case 1: {
                final SettingsActivity settingsActivity3 = activity;
                final List list2 = items;

                final int DEFAULT_FLAG2 = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingsActivity3, "this$0");
                Intrinsics.checkNotNullParameter(list2, "$options");
                final PlayerSettings prefs = settingsActivity3.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The option's language code is stored as the subtitle language, then the row is
                // refreshed and the dialog closed.
                final String option = (String) ((Pair) list2.get(n)).getFirst();
                prefs.setSubtitleLanguage(option);
                settingsActivity3.updateSubtitleRow();
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
