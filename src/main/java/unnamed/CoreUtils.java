package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the custom menu from config.json ("custom_menu", kept by AppConfig as a JSON string):
 * <pre>
 * { "title": "...", "users": ["name", ...]          (optional; absent = every user)
 *   "nodes": [ { "id", "title", "type": "live" | "movie" | "series", "icon", "image_url",
 *                "fallback_image_url", "children": [nodes], "content_refs": [category ids],
 *                "category_refs": [item ids] } ] }
 * </pre>
 * Refs may be plain strings or objects with an "id".
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    /** The menu for this user, or null when there is none (or it does not parse). */
    public static CategoryResponse loadCustomMenu(Context context, String username) {
        AppConfig.load(context);
        String json = AppConfig.customMenu;
        if (json == null || json.trim().isEmpty()) return null;
        try {
            JSONObject root = new JSONObject(json);
            JSONArray users = root.optJSONArray("users");
            if (users != null) {
                boolean listed = false;
                for (int i = 0; i < users.length(); i++) {
                    if (users.optString(i).equals(username)) listed = true;
                }
                if (!listed) return null;
            }
            List<Category2> nodes = parseNodes(root.optJSONArray("nodes"));
            if (nodes.isEmpty()) return null;
            return new CategoryResponse(root.optString("title", ""), nodes);
        } catch (JSONException e) {
            PlayLog.log("custom menu: " + e.getMessage());
            return null;
        }
    }

    private static List<Category2> parseNodes(JSONArray array) throws JSONException {
        List<Category2> nodes = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject node = array.getJSONObject(i);
            nodes.add(new Category2(
                    node.optString("id", ""),
                    node.optString("title", ""),
                    parseType(node.optString("type", "")),
                    node.optString("icon", ""),
                    node.optString("image_url", ""),
                    node.optString("fallback_image_url", ""),
                    parseNodes(node.optJSONArray("children")),
                    parseRefs(node.optJSONArray("content_refs")),
                    parseRefs(node.optJSONArray("category_refs"))));
        }
        return nodes;
    }

    private static List<MenuRef> parseRefs(JSONArray array) {
        List<MenuRef> refs = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String id = object != null ? object.optString("id", "") : array.optString(i, "");
            String name = object != null ? object.optString("name", "") : "";
            if (!id.isEmpty()) refs.add(new MenuRef(id, name));
        }
        return refs;
    }

    private static ContentType parseType(String type) {
        switch (type.toLowerCase(Locale.ROOT)) {
            case "live":
                return ContentType.LIVE;
            case "movie":
            case "movies":
                return ContentType.MOVIE;
            case "series":
                return ContentType.SERIES;
            default:
                return null;
        }
    }
}
