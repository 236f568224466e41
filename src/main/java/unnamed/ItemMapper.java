package unnamed;

import android.util.JsonReader;

import kotlin.jvm.functions.Function1;

/**
 * Reads one object of get_live_streams / get_vod_streams / get_series into a ListItem of the
 * given kind (case 4, the only one callers build). The reader must be placed on the object;
 * exactly that object is consumed. Fields read (any missing one counts as ""/0):
 * id: "stream_id" (live, films) or "series_id" (series); name: "name";
 * icon: "stream_icon" (live, films) or "cover" (series); extension: "container_extension"
 * (films default "mp4", live and series ""); archive days: "tv_archive_duration" when
 * "tv_archive" is 1 (live only); added: "added" (films/live) or "last_modified" (series),
 * Unix seconds; category: "category_id"; number: "num".
 * Objects with a blank id or name give null and are dropped.
 */
public final class ItemMapper implements Function1<Object, Object> {
    public final XtreamClient client;
    public final ContentType kind;
    public final int mode;

    public ItemMapper(XtreamClient client, ContentType kind, int mode) {
        this.client = client;
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object obj) {
        if (mode != 4) {
            throw new IllegalStateException("ItemMapper: unknown case " + mode);
        }
        try {
            return readItem((JsonReader) obj);
        } catch (Throwable thrown) {
            throw ItemMapper.<RuntimeException>sneakyThrow(thrown);
        }
    }

    private ListItem readItem(JsonReader reader) throws Exception {
        reader.beginObject();
        String streamId = "";
        String seriesId = "";
        String name = "";
        String streamIcon = "";
        String cover = "";
        String extension = "";
        String tvArchive = "";
        String archiveDuration = "";
        String added = "";
        String lastModified = "";
        String categoryId = "";
        String num = "";
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "stream_id": streamId = read(reader); break;
                case "series_id": seriesId = read(reader); break;
                case "name": name = read(reader); break;
                case "stream_icon": streamIcon = read(reader); break;
                case "cover": cover = read(reader); break;
                case "container_extension": extension = read(reader); break;
                case "tv_archive": tvArchive = read(reader); break;
                case "tv_archive_duration": archiveDuration = read(reader); break;
                case "added": added = read(reader); break;
                case "last_modified": lastModified = read(reader); break;
                case "category_id": categoryId = read(reader); break;
                case "num": num = read(reader); break;
                default: reader.skipValue(); break;
            }
        }
        reader.endObject();

        boolean series = kind == ContentType.SERIES;
        String id = (series ? seriesId : streamId).trim();
        if (id.isEmpty() && !series) {
            id = seriesId.trim();
        }
        name = name.trim();
        if (id.isEmpty() || name.isEmpty()) {
            return null;
        }
        String icon = (series ? (cover.trim().isEmpty() ? streamIcon : cover) : (streamIcon.trim().isEmpty() ? cover : streamIcon)).trim();
        extension = extension.trim();
        if (extension.isEmpty() && kind == ContentType.MOVIE) {
            extension = "mp4";
        }
        int archiveDays = kind == ContentType.LIVE && toLong(tvArchive) == 1 ? (int) toLong(archiveDuration) : 0;
        long addedAt = toLong(series && added.trim().isEmpty() ? lastModified : added);
        return new ListItem(id, name, icon, kind, extension, Math.max(0, archiveDays), addedAt, categoryId.trim(), (int) toLong(num));
    }

    private String read(JsonReader reader) throws Exception {
        return XtreamClient.readStringOrEmpty(client, reader);
    }

    // Whole number of a panel value such as "12", "12.0" or ""; anything else gives 0.
    private static long toLong(String text) {
        String s = text.trim();
        if (s.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
