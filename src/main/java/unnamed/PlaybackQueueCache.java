/*
 * Caches playback-queue snapshots for six hours, both in a shared in-memory map and as gzipped
 * JSON files named after the cache key under the app's cache directory. saveQueue writes a
 * snapshot to a temporary file and moves it into place. loadQueue checks memory first, falls back
 * to the file and refills the map when the file loads. purgeExpired sweeps old files, leftover
 * temporaries and stale map entries, judging files by last-modified time rather than the stored
 * created_at.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class PlaybackQueueCache {
    /**
     * 21,600,000 ms is 6 hours; a snapshot older than this by its creation time counts as gone.
     */
    private static final long TTL_MS = 21_600_000L;

    /**
     * Keyed by cache key and read or pruned by loadQueue and purgeExpired; saveQueue never writes
     * to it.
     */
    public static final ConcurrentHashMap<String, PlaybackQueueSnapshot> cache = new ConcurrentHashMap<>();

    public static void purgeExpired(Context context) {
        long now = System.currentTimeMillis();

        File dir = new File(context.getCacheDir(), "playback-queue");

        // Creating the directory first means listFiles does not return null just because nothing
        // has been saved yet.
        dir.mkdirs();

        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // A .tmp file is deleted at any age; other files go once last modified over six
                // hours ago, so a file written 7 hours ago is removed while one written 5 hours
                // ago stays.
                if (StringsKt.endsWith(name, ".tmp", false) || now - file.lastModified() > TTL_MS) {
                    file.delete();
                }
            }
        }

        ConcurrentHashMap<String, PlaybackQueueSnapshot> map = cache;

        Set<Map.Entry<String, PlaybackQueueSnapshot>> entries = map.entrySet();
        // Expired entries are gathered first and removed in a second pass, so the entry set is not
        // changed while it is being scanned.
        ArrayList arrayList = new ArrayList();

        for (Object element : entries) {
            if (now - ((PlaybackQueueSnapshot) ((Map.Entry<?, ?>) element).getValue()).createdAt > TTL_MS) {
                arrayList.add(element);
            }
        }

        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            map.remove(((Map.Entry<?, ?>) iterator.next()).getKey());
        }
    }

    public static List<ListItem> loadQueue(Context context, String cacheKey) {
        // A null or blank key touches neither memory nor disk; the caller gets null, the same
        // answer as a miss.
        if (cacheKey == null || StringsKt.isBlank(cacheKey)) {
            return null;
        }

        long now = System.currentTimeMillis();

        ConcurrentHashMap<String, PlaybackQueueSnapshot> map = cache;

        PlaybackQueueSnapshot snapshot = (PlaybackQueueSnapshot) map.get(cacheKey);
        if (snapshot != null) {
            // A fresh hit returns the cached list itself; a stale entry is removed and the file is
            // read instead.
            if (now - snapshot.createdAt <= TTL_MS) {
                return snapshot.items;
            }
            map.remove(cacheKey);
        }

        Context applicationContext = context.getApplicationContext();
        File dir = new File(applicationContext.getCacheDir(), "playback-queue");

        dir.mkdirs();

        File file = new File(dir, cacheKey.concat(".json.gz"));

        PlaybackQueueSnapshot loaded = null;

        if (file.exists()) {
            Object text;
            try {
                // Any failure while opening, decompressing or reading becomes a failure value,
                // which turns into null text and so a null result.
                BufferedReader reader = new BufferedReader(new InputStreamReader(CatalogCache.openGzip(file, 512), Charsets.UTF_8), 8192);
                try {
                    text = TextStreamsKt.readText(reader);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(reader, th);
                    throw th;
                }
                CloseableKt.closeFinally(reader, null);
            } catch (Throwable th) {
                text = AppUtils.wrapFailure(th);
            }
            String json = (String) (text instanceof Result.Failure ? null : text);

            if (json != null) {
                Object parsed;
                try {
                    parsed = new JSONObject(json);
                } catch (Throwable th2) {
                    parsed = AppUtils.wrapFailure(th2);
                }
                // Malformed JSON is handled the same way: root becomes null and the method returns
                // null.
                JSONObject root = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);

                if (root != null) {
                    long createdAt = root.optLong("created_at");
                    JSONArray itemArray;
                    // A missing created_at reads as 0 and counts as invalid; such files and
                    // expired ones are deleted so later loads skip them. Example: created_at 1,000
                    // and now 21,601,001 give 21,600,001, over the TTL.
                    if (createdAt <= 0 || System.currentTimeMillis() - createdAt > TTL_MS) {
                        file.delete();
                        itemArray = null;
                    } else {
                        itemArray = root.optJSONArray("items");
                    }

                    // A missing items array gives null, while an empty array gives an empty,
                    // non-null list.
                    if (itemArray != null) {
                        IntRange range = RangesKt.until(0, itemArray.length());
                        ArrayList items = new ArrayList();
                        IntIterator it = range.iterator();
                        while (it.hasNext()) {
                            JSONObject entry = itemArray.optJSONObject(it.nextInt());
                            ListItem listItem = null;
                            // Entries that are not objects, or whose id or name is absent or
                            // blank, are skipped rather than failing the whole load.
                            if (entry != null) {
                                String id = entry.optString("id");

                                String name = entry.optString("name");
                                if (!StringsKt.isBlank(id) && !StringsKt.isBlank(name)) {
                                    String icon = entry.optString("icon");
                                    ContentType episode = ContentType.EPISODE;
                                    Object valueOf;
                                    try {
                                        String optString4 = entry.optString("kind");
                                        valueOf = ContentType.valueOf(optString4);
                                    } catch (Throwable th3) {
                                        valueOf = AppUtils.wrapFailure(th3);
                                    }
                                    // Unknown kinds fall back to an episode
                                    if (valueOf instanceof Result.Failure) {
                                        valueOf = episode;
                                    }
                                    ContentType kind = (ContentType) valueOf;

                                    String extension = entry.optString("extension");
                                    // Absent numeric fields read as 0.
                                    int archiveDays = entry.optInt("archive_days");
                                    long added = entry.optLong("added");
                                    String categoryId = entry.optString("category_id");

                                    listItem = new ListItem(id, name, icon, kind, extension, archiveDays, added, categoryId, entry.optInt("number"));
                                }
                            }

                            if (listItem != null) {
                                items.add(listItem);
                            }
                        }
                        // The snapshot keeps the file's created_at, so its memory lifetime ends
                        // six hours after the save: saved 5 hours ago, it stays cached about 1
                        // more hour.
                        loaded = new PlaybackQueueSnapshot(createdAt, items);
                    }
                }
            }
        }

        if (loaded == null) {
            return null;
        }

        // Later calls for this key are then served from memory.
        map.put(cacheKey, loaded);
        return loaded.items;
    }

    /**
     * A null cacheKey throws at concat; only the file is written, leaving any memory entry for the
     * key as it was.
     */
    public static void saveQueue(Context context, String cacheKey, PlaybackQueueSnapshot snapshot) throws IOException, JSONException {
        File dir = new File(context.getCacheDir(), "playback-queue");

        dir.mkdirs();

        File file = new File(dir, cacheKey.concat(".json.gz"));

        // The .tmp suffix lets purgeExpired delete a temporary left behind by a save that stopped
        // before the rename.
        String tmpName = file.getName() + ".tmp";
        File tempFile = new File(dir, tmpName);

        JSONObject root = new JSONObject().put("created_at", snapshot.createdAt);
        JSONArray itemArray = new JSONArray();

        Iterator it = snapshot.items.iterator();
        while (it.hasNext()) {
            ListItem listItem = (ListItem) it.next();

            // Keys and the enum name for kind match what loadQueue reads, so a saved queue
            // round-trips through valueOf.
            itemArray.put(new JSONObject().put("id", listItem.itemId).put("name", listItem.itemName).put("icon", listItem.iconRes).put("kind", listItem.kind.name()).put("extension", listItem.extension).put("archive_days", listItem.archiveDays).put("added", listItem.addedAt).put("category_id", listItem.categoryId).put("number", listItem.number));
        }

        root.put("items", itemArray);

        // Write to a temporary file first, then move it into place
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(tempFile)), Charsets.UTF_8), 8192);
        try {
            bufferedWriter.write(root.toString());
        } catch (Throwable th) {
            CloseableKt.closeFinally(bufferedWriter, th);
            throw th;
        }
        // Closing finishes the gzip stream before the move, so the file put in place is complete.
        CloseableKt.closeFinally(bufferedWriter, null);

        // The old file is removed first because File.renameTo may fail when the destination
        // exists.
        if (file.exists()) {
            file.delete();
        }

        if (!tempFile.renameTo(file)) {
            // Copying with overwrite off works because the target was just deleted; the temporary
            // is removed afterwards.
            FilesKt.copyTo(tempFile, file, false, 8192);

            tempFile.delete();
        }
    }
}
