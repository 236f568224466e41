package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.SettingsActivity;
import com.play.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Buttons of the settings dialogs about the catalogue refresh and the profiles.
 * kind 2: single choice of the refresh interval (first = SettingsActivity, second = the hours of
 * each item); kind 3: "Seguinte" of "Novo perfil" (first = the name field, second =
 * SettingsActivity) asks whether it is a kids profile, creates it and switches to it; kind 4:
 * "Eliminar" of a profile (first = SettingsActivity, second = the Profile) removes it with its
 * favourites and history; kind 8: "Mais tarde" of the update offer (first = AppUpdater, second =
 * the offered DownloadTarget) puts that version off (UpdatePolicy.postpone).
 */
public final class DialogClickHandler3 implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public DialogClickHandler3(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                SettingsActivity activity = (SettingsActivity) first;
                int[] hours = (int[]) second;
                if (which < 0 || which >= hours.length) return;
                activity.prefs.prefs.edit().putInt("catalog_refresh_hours", hours[which]).apply();
                CatalogRefreshAction.schedule(activity);
                TextView hint = activity.findViewById(activity.getRefreshRow()) != null
                        ? activity.findViewById(activity.getRefreshRow()).findViewById(R.id.row_hint) : null;
                if (hint != null) hint.setText(activity.updateIntervalText());
                dialog.dismiss();
                return;
            }
            case 3: {
                EditText nameField = (EditText) first;
                SettingsActivity activity = (SettingsActivity) second;
                String name = nameField.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(activity, "Escreva um nome para o perfil.", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(name)
                        .setMessage("É um perfil infantil? O perfil infantil esconde as categorias bloqueadas.")
                        .setPositiveButton("Sim", (d, w) -> createProfile(activity, name, true))
                        .setNegativeButton("Não", (d, w) -> createProfile(activity, name, false))
                        .show();
                return;
            }
            case 4: {
                SettingsActivity activity = (SettingsActivity) first;
                Profile profile = (Profile) second;
                PlayerSettings settings = activity.prefs;
                ArrayList<Profile> remaining = new ArrayList<>();
                for (Object p : settings.getProfiles()) {
                    if (!((Profile) p).id.equals(profile.id)) remaining.add((Profile) p);
                }
                settings.setProfiles(remaining);
                // The profile's own files: its library and its hidden/pinned categories.
                Context app = activity.getApplicationContext();
                String account = Integer.toHexString((activity.getPackageName() + "|" + settings.getUsername().trim()).hashCode());
                app.deleteSharedPreferences("library_" + account + "_p_" + profile.id);
                app.deleteSharedPreferences("category_prefs_" + account + "_p_" + profile.id);
                Toast.makeText(activity, "Perfil eliminado.", Toast.LENGTH_SHORT).show();
                if (profile.id.equals(settings.getProfileId())) {
                    // The active profile is gone: back to the main one (restarts the app).
                    activity.switchProfile("");
                } else {
                    activity.recreate();
                }
                return;
            }
            case 8: {
                AppUpdater updater = (AppUpdater) first;
                UpdatePolicy.postpone(updater.activity, (DownloadTarget) second);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    private static void createProfile(SettingsActivity activity, String name, boolean kids) {
        PlayerSettings settings = activity.prefs;
        List<?> current = settings.getProfiles();
        ArrayList<Profile> profiles = new ArrayList<>();
        for (Object p : current) profiles.add((Profile) p);
        String id = UUID.randomUUID().toString().substring(0, 8);
        profiles.add(new Profile(id, name, kids));
        settings.setProfiles(profiles);
        activity.switchProfile(id);
    }
}
