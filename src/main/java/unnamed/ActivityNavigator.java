package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's library for the active account and profile: favourites (with optional named lists),
 * recently opened items, "continue watching" positions and the watched marks. Everything lives in
 * one SharedPreferences file with the keys favourites, progress, history (JSON arrays of item
 * objects with an "updated" time), fav_lists (JSON array of list names) and watched (string set of
 * item keys). The settings backup saves and restores exactly these keys.
 */
public final class ActivityNavigator {
    /** Most recent items kept in "history". */
    public static final int HISTORY_LIMIT = 60;
    /** Most positions kept in "progress". */
    public static final int PROGRESS_LIMIT = 100;
    /** From this share of the length on, an item counts as watched (percent). */
    public static final int WATCHED_PERCENT = 95;

    /** The library's preferences. Callers read it under three names; all are the same object. */
    public final SharedPreferences preferences;
    public final SharedPreferences payload;
    public final SharedPreferences prefs;

    public ActivityNavigator(Context context) {
        Context app = context.getApplicationContext();
        PlayerSettings settings = new PlayerSettings(app);
        // Per account (hash of package and trimmed user, as for the category preferences) and per
        // profile: the main profile has no suffix.
        String account = Integer.toHexString((app.getPackageName() + "|" + settings.getUsername().trim()).hashCode());
        String profileId = settings.getProfileId();
        String name = "library_" + account + (profileId.isEmpty() ? "" : "_p_" + profileId);
        this.preferences = app.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.payload = this.preferences;
        this.prefs = this.preferences;
    }

    /**
     * The form the screens call with a defaults mask (as a Kotlin constructor with default
     * arguments is called from Java); every optional argument takes its default.
     */
    public ActivityNavigator(Context context, int defaultsMask) {
        this(context);
    }

    // ---- storage ----------------------------------------------------------------------------

    public List<JSONObject> loadJsonList(String key) {
        ArrayList<JSONObject> out = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) out.add(obj);
            }
        } catch (JSONException e) {
            // A damaged list reads as empty; the next save replaces it.
        }
        return out;
    }

    public void saveJsonList(String key, List<JSONObject> list) {
        JSONArray array = new JSONArray();
        for (JSONObject obj : list) array.put(obj);
        preferences.edit().putString(key, array.toString()).apply();
    }

    /** Identity of an item in the library: kind and id. */
    public static String keyOf(ListItem item) {
        return item.kind.name() + ":" + item.id;
    }

    private static String keyOf(JSONObject obj) {
        return obj.optString("kind") + ":" + obj.optString("id");
    }

    public static JSONObject toJson(ListItem item) {
        try {
            return new JSONObject()
                    .put("id", item.id)
                    .put("name", item.name)
                    .put("icon", item.icon)
                    .put("kind", item.kind.name())
                    .put("extension", item.extension)
                    .put("archiveDays", item.archiveDays)
                    .put("addedAt", item.addedAt)
                    .put("categoryId", item.categoryId)
                    .put("number", item.number);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the object does not name a known kind. */
    public static ListItem fromJson(JSONObject obj) {
        ContentType kind;
        try {
            kind = ContentType.valueOf(obj.optString("kind"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new ListItem(obj.optString("id"), obj.optString("name"), obj.optString("icon"), kind,
                obj.optString("extension"), obj.optInt("archiveDays"), obj.optLong("addedAt"),
                obj.optString("categoryId"), obj.optInt("number"));
    }

    private static int indexOf(List<JSONObject> list, String key) {
        for (int i = 0; i < list.size(); i++) {
            if (keyOf(list.get(i)).equals(key)) return i;
        }
        return -1;
    }

    private static ArrayList<ListItem> items(List<JSONObject> list) {
        ArrayList<ListItem> out = new ArrayList<>();
        for (JSONObject obj : list) {
            ListItem item = fromJson(obj);
            if (item != null) out.add(item);
        }
        return out;
    }

    // ---- favourites -------------------------------------------------------------------------

    /** Favourites, newest first. */
    public ArrayList<ListItem> favourites() {
        List<JSONObject> list = loadJsonList("favourites");
        Collections.sort(list, new SortComparator(5));
        return items(list);
    }

    public boolean isFavourite(ListItem item) {
        return item != null && indexOf(loadJsonList("favourites"), keyOf(item)) >= 0;
    }

    /** Same as isFavourite (the live screen's name). */
    public boolean isFavorite(ListItem item) {
        return isFavourite(item);
    }

    /** Same as isFavourite (the detail screen's "saved"). */
    public boolean isSaved(ListItem item) {
        return isFavourite(item);
    }

    /** Whether the item is a favourite, boxed for the menu adapter's badge check. */
    public Object lookup(ListItem item) {
        return isFavourite(item);
    }

    /** Adds the item (or moves it) to the named list; null or "" is the main list. */
    public void addFavourite(ListItem item, String listName) {
        List<JSONObject> list = loadJsonList("favourites");
        int at = indexOf(list, keyOf(item));
        if (at >= 0) list.remove(at);
        JSONObject obj = toJson(item);
        try {
            obj.put("list", listName == null ? "" : listName);
            obj.put("updated", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        list.add(0, obj);
        saveJsonList("favourites", list);
    }

    public void removeFavourite(ListItem item) {
        List<JSONObject> list = loadJsonList("favourites");
        int at = indexOf(list, keyOf(item));
        if (at >= 0) {
            list.remove(at);
            saveJsonList("favourites", list);
        }
    }

    /** Removes a favourite, or adds it to the main list. */
    public void toggleSaved(ListItem item) {
        if (isFavourite(item)) {
            removeFavourite(item);
        } else {
            addFavourite(item, "");
        }
    }

    /** Names of the user's favourite lists, in creation order. */
    public List<String> favouriteLists() {
        ArrayList<String> names = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString("fav_lists", "[]"));
            for (int i = 0; i < array.length(); i++) {
                String name = array.optString(i);
                if (!name.isEmpty()) names.add(name);
            }
        } catch (JSONException e) {
            // A damaged entry reads as no lists.
        }
        return names;
    }

    public List<String> getLists() {
        return favouriteLists();
    }

    public List<String> getListNames() {
        return favouriteLists();
    }

    public List<String> getCollections() {
        return favouriteLists();
    }

    // ---- history ----------------------------------------------------------------------------

    /** Puts the item at the top of the recently opened list. */
    public void addRecent(ListItem item) {
        if (item == null) return;
        List<JSONObject> list = loadJsonList("history");
        int at = indexOf(list, keyOf(item));
        if (at >= 0) list.remove(at);
        JSONObject obj = toJson(item);
        try {
            obj.put("updated", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        list.add(0, obj);
        while (list.size() > HISTORY_LIMIT) list.remove(list.size() - 1);
        saveJsonList("history", list);
    }

    /** An item opened from a menu. */
    public void recordRecent(ListItem item) {
        addRecent(item);
    }

    /** An item whose playback started. */
    public void recordPlayed(ListItem item) {
        addRecent(item);
    }

    /** An item whose detail page was opened. */
    public void rememberItem(ListItem item) {
        addRecent(item);
    }

    /** Recently opened items, newest first. */
    public ArrayList<ListItem> recent() {
        List<JSONObject> list = loadJsonList("history");
        Collections.sort(list, new SortComparator(6));
        return items(list);
    }

    /** Forgets the history, the positions and the watched marks; favourites stay. */
    public void clearHistory() {
        preferences.edit().remove("history").remove("progress").remove("watched").apply();
    }

    // ---- positions and watched marks --------------------------------------------------------

    /** "Continue watching" entries, newest first. */
    public List<PlaybackPosition> positions() {
        ArrayList<PlaybackPosition> out = new ArrayList<>();
        Set<String> watched = watchedKeys();
        for (JSONObject obj : loadJsonList("progress")) {
            ListItem item = fromJson(obj);
            if (item == null) continue;
            out.add(new PlaybackPosition(item, obj.optLong("pos"), obj.optLong("dur"), obj.optLong("updated"),
                    watched.contains(keyOf(item))));
        }
        Collections.sort(out, new SortComparator(4));
        return out;
    }

    /** Where to resume the item, in ms; 0 when there is nothing to resume or it was watched. */
    public long resumePositionOf(ListItem item) {
        if (item == null || isWatched(item)) return 0L;
        List<JSONObject> list = loadJsonList("progress");
        int at = indexOf(list, keyOf(item));
        return at >= 0 ? Math.max(0L, list.get(at).optLong("pos")) : 0L;
    }

    /**
     * Stores how far playback got. Near the end (WATCHED_PERCENT of a known length) the item is
     * marked watched and its position is dropped, so it starts from the top next time.
     */
    public void updateProgress(ListItem item, long positionMs, long durationMs) {
        if (item == null) return;
        List<JSONObject> list = loadJsonList("progress");
        int at = indexOf(list, keyOf(item));
        if (at >= 0) list.remove(at);
        boolean finished = durationMs > 0 && positionMs * 100 >= durationMs * WATCHED_PERCENT;
        if (finished) {
            setWatched(item, true);
        } else if (positionMs > 0) {
            JSONObject obj = toJson(item);
            try {
                obj.put("pos", positionMs).put("dur", durationMs).put("updated", System.currentTimeMillis());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            list.add(0, obj);
            while (list.size() > PROGRESS_LIMIT) list.remove(list.size() - 1);
        }
        saveJsonList("progress", list);
    }

    private Set<String> watchedKeys() {
        Set<String> stored = preferences.getStringSet("watched", null);
        return stored == null ? new HashSet<>() : new HashSet<>(stored);
    }

    public boolean isWatched(ListItem item) {
        return item != null && watchedKeys().contains(keyOf(item));
    }

    public void setWatched(ListItem item, boolean watched) {
        Set<String> keys = watchedKeys();
        boolean changed = watched ? keys.add(keyOf(item)) : keys.remove(keyOf(item));
        if (changed) preferences.edit().putStringSet("watched", keys).apply();
        if (!watched) return;
        // A watched item no longer offers to resume.
        List<JSONObject> list = loadJsonList("progress");
        int at = indexOf(list, keyOf(item));
        if (at >= 0) {
            list.remove(at);
            saveJsonList("progress", list);
        }
    }
}
