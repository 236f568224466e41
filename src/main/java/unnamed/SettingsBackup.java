package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivetor.player.ui.SettingsActivity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings backup file ("copia-de-seguranca.json"): what SettingsCallback 1 writes and 2 reads
 * back. version 1; "settings" holds the profile setting keys and the "sort_" keys; "library" the
 * favourites, progress and history lists, the favourite list names and the watched marks of the
 * active profile; "categories" the hidden and pinned categories.
 */
public final class SettingsBackup {
    private SettingsBackup() {
    }

    public static String buildBackupJson(SettingsActivity activity) {
        try {
            PlayerSettings settings = new PlayerSettings(activity);
            JSONObject settingsJson = new JSONObject();
            for (Map.Entry<String, ?> entry : settings.prefs.getAll().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (!PlayerSettings.profileSettingKeys.contains(key) && !key.startsWith("sort_")) continue;
                if (value instanceof Boolean || value instanceof Integer || value instanceof String) {
                    settingsJson.put(key, value);
                }
            }

            SharedPreferences library = new ActivityNavigator(activity).preferences;
            JSONObject libraryJson = new JSONObject();
            for (String key : new String[]{"favourites", "progress", "history", "fav_lists"}) {
                libraryJson.put(key, new JSONArray(library.getString(key, "[]")));
            }
            Set<String> watched = library.getStringSet("watched", null);
            JSONArray watchedJson = new JSONArray();
            if (watched != null) {
                for (String key : watched) watchedJson.put(key);
            }
            libraryJson.put("watched", watchedJson);

            // Same file name as the restore: per account and, with a profile, per profile.
            String username = settings.getUsername();
            String userHash = Integer.toHexString((activity.getPackageName() + "|" + username.trim()).hashCode());
            String profileId = settings.getProfileId();
            SharedPreferences categoryPrefs = activity.getApplicationContext().getSharedPreferences(
                    "category_prefs_" + userHash + (profileId.isEmpty() ? "" : "_p_" + profileId), Context.MODE_PRIVATE);
            JSONObject categories = new JSONObject();
            categories.put("hidden", toJsonArray(categoryPrefs.getStringSet("hidden", null)));
            categories.put("pinned", toJsonArray(categoryPrefs.getStringSet("pinned", null)));

            return new JSONObject()
                    .put("version", 1)
                    .put("app", activity.getPackageName())
                    .put("createdAt", System.currentTimeMillis())
                    .put("settings", settingsJson)
                    .put("library", libraryJson)
                    .put("categories", categories)
                    .toString(2);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray toJsonArray(Set<String> values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) array.put(value);
        }
        return array;
    }

    /** The strings of the array under key; empty when it is missing. */
    public static Set<String> toStringSet(JSONObject object, String key) throws JSONException {
        HashSet<String> out = new HashSet<>();
        JSONArray array = object.optJSONArray(key);
        if (array == null) return out;
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getString(i));
        }
        return out;
    }
}
