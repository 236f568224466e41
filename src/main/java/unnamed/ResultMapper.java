package unnamed;

import android.util.JsonReader;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Maps one panel value to an app value. The case picks what value holds and what invoke takes:
 * 8: value is the XtreamClient, invoke takes a JsonReader placed on one category object of
 * get_live_categories / get_vod_categories / get_series_categories and returns a Category, or
 * null when both id and name are blank.
 * 9: value is the "episodes" object of get_series_info, invoke takes one season key and returns
 * the season as KindLabel(seasonKey, episodes).
 * (The same two mappings stand as cases 8 and default of the first commit's CaseFunction, which
 * stays out of the build: its other cases are copies of library-private lambdas - Coil's
 * DiskLruCache journal flag, WorkManager's JobListenableFuture - and a DetailActivity.items lookup
 * the screen does not have. This class is the one built copy of the two mappings.)
 */
public final class ResultMapper implements Function1<Object, Object> {
    public final int mode;
    public final Object value;

    public ResultMapper(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public Object invoke(Object obj) {
        try {
            switch (mode) {
                case 8:
                    return readCategory((XtreamClient) value, (JsonReader) obj);
                case 9:
                    return readSeason((JSONObject) value, (String) obj);
                default:
                    throw new IllegalStateException("ResultMapper: unknown case " + mode);
            }
        } catch (Throwable thrown) {
            throw ResultMapper.<RuntimeException>sneakyThrow(thrown);
        }
    }

    // Reads exactly one object; absent fields stay empty strings, unknown keys are skipped so the
    // reader stays aligned.
    private static Category readCategory(XtreamClient client, JsonReader reader) throws Exception {
        reader.beginObject();
        String id = "";
        String name = "";
        String logo = "";
        while (reader.hasNext()) {
            String key = reader.nextName();
            if ("category_id".equals(key)) {
                id = XtreamClient.readStringOrEmpty(client, reader);
            } else if ("category_name".equals(key)) {
                name = XtreamClient.readStringOrEmpty(client, reader);
            } else if ("category_logo".equals(key)) {
                logo = XtreamClient.readStringOrEmpty(client, reader).trim();
                // Only a logo beginning with http is kept; anything else becomes empty.
                if (!logo.regionMatches(true, 0, "http", 0, 4)) {
                    logo = "";
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (id.trim().isEmpty() && name.trim().isEmpty()) {
            return null;
        }
        return new Category(id, name, logo);
    }

    // One season: each episode is {id, episode_num, title, info.movie_image, container_extension}.
    private static KindLabel readSeason(JSONObject episodes, String seasonKey) throws Exception {
        JSONArray array = episodes.getJSONArray(seasonKey);
        ArrayList<ListItem> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject episode = array.getJSONObject(i);
            String episodeId = episode.optString("id");
            // Joins number and title, e.g. "3" and "Pilot" give "3. Pilot".
            String title = episode.optString("episode_num") + ". " + episode.optString("title");
            JSONObject info = episode.optJSONObject("info");
            String image = info != null ? info.optString("movie_image") : "";
            // Episodes without container_extension default to mp4.
            String extension = episode.optString("container_extension", "mp4");
            list.add(new ListItem(episodeId, title, image, ContentType.EPISODE, extension, 0, null, 0, 480));
        }
        return new KindLabel(seasonKey, list);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
