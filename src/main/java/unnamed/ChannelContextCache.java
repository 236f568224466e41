/*
 * Keeps lists of live channels for six hours in two tiers: an in-memory map keyed by a random
 * UUID, and one gzip JSON file per key in the channel-context folder of the app cache directory.
 * cacheChannels stores a copy in memory and hands the snapshot to a daemon thread. loadChannels
 * checks memory, then disk, and puts a valid disk snapshot back into memory. writeCacheFile writes
 * through a temp file, and evictStale prunes both tiers. A snapshot's age is counted from its
 * createdAt, so reloading it from disk does not extend its life.
 */
package unnamed;

import android.content.Context;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChannelContextCache {
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms. An age exactly equal to it still counts as fresh in
     * loadChannels and is not removed by evictStale.
     */
    private static final long TTL_MS = 6L * 60 * 60 * 1000;
    private static final String DIR_NAME = "channel-context";
    /**
     * Maps a browse id to its ChannelSnapshot; ConcurrentHashMap lets these static methods be
     * called from several threads without outside locking.
     */
    public static final ConcurrentHashMap cache;

    /**
     * Returns the cached channels for browseId, or null when the id is null or blank, nothing is
     * cached, or the cached copy is expired or unreadable.
     */
    public static List loadChannels(Context context, String browseId) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (browseId == null || StringsKt.isBlank(browseId)) {
            return null;
        }

        long now = System.currentTimeMillis();
        ChannelSnapshot snapshot = (ChannelSnapshot) cache.get(browseId);
        // A stale memory entry is dropped and the disk copy is tried next, which is checked
        // against the same age limit.
        if (snapshot != null) {
            if (now - snapshot.createdAt <= TTL_MS) {
                return snapshot.channels;
            }
            cache.remove(browseId);
        }

        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        File cacheDir = appContext.getCacheDir();
        File dir = new File(cacheDir, DIR_NAME);
        dir.mkdirs();

        // The file name is the browse id plus .json.gz, the same name writeCacheFile produces.
        File file = new File(dir, browseId + ".json.gz");
        ChannelSnapshot diskSnapshot = null;
        if (file.exists()) {
            String json;
            Object raw;
            try {
                // Every read failure, including one raised while closing, becomes a Result.Failure
                // and so json is null; a corrupt file yields null instead of throwing.
                GZIPInputStream gis = CatalogCache.openGzip(file, 512);
                InputStreamReader reader = new InputStreamReader(gis, Charsets.UTF_8);
                BufferedReader br = new BufferedReader(reader, 8192);
                Throwable thrown = null;
                try {
                    raw = TextStreamsKt.readText(br);
                } catch (Throwable error) {
                    raw = ResultKt.createFailure(error);
                    thrown = error;
                } finally {
                    try {
                        CloseableKt.closeFinally(br, thrown);
                    } catch (Throwable error) {
                        raw = ResultKt.createFailure(error);
                    }
                }
            } catch (Throwable error) {
                raw = ResultKt.createFailure(error);
            }
            json = raw instanceof kotlin.Result.Failure ? null : (String) raw;

            if (json != null) {
                Object parsedRaw;
                try {
                    // Malformed JSON is caught the same way and the file stays on disk until
                    // evictStale removes it by age.
                    parsedRaw = new JSONObject(json);
                } catch (Throwable error) {
                    parsedRaw = ResultKt.createFailure(error);
                }
                JSONObject parsed = parsedRaw instanceof kotlin.Result.Failure ? null : (JSONObject) parsedRaw;

                if (parsed != null) {
                    long createdAt = parsed.optLong("created_at");
                    // A missing created_at reads as 0 and fails this check, so a file with no
                    // time, or one too old, is deleted and not parsed again.
                    if (createdAt > 0 && System.currentTimeMillis() - createdAt <= TTL_MS) {
                        JSONArray channelsArray = parsed.optJSONArray("channels");
                        // A file without a channels array yields null and stays on disk.
                        if (channelsArray != null) {
                            IntRange range = RangesKt.until(0, channelsArray.length());
                            ArrayList channels = new ArrayList<>();
                            IntIterator iter = range.iterator();
                            while (iter.hasNext()) {
                                int i = iter.nextInt();
                                JSONObject item = channelsArray.optJSONObject(i);
                                ListItem channel = null;
                                if (item != null) {
                                    String itemId = item.optString("id");
                                    String itemName = item.optString("name");
                                    Intrinsics.checkNotNull(itemId);
                                    // Items without a non-blank id or name are skipped; the other
                                    // fields fall back to an empty string or 0 when absent.
                                    if (!StringsKt.isBlank(itemId)) {
                                        Intrinsics.checkNotNull(itemName);
                                        if (!StringsKt.isBlank(itemName)) {
                                            channel = new ListItem(
                                                    itemId,
                                                    itemName,
                                                    item.optString("icon"),
                                                    ContentType.LIVE,
                                                    null,
                                                    item.optInt("archive_days"),
                                                    item.optString("category_id"),
                                                    item.optInt("number"),
                                                    80
                                            );
                                        }
                                    }
                                }
                                if (channel != null) {
                                    channels.add(channel);
                                }
                            }
                            // The file's own createdAt is kept, so a snapshot written 5 hours ago
                            // and loaded now expires after one more hour.
                            diskSnapshot = new ChannelSnapshot(createdAt, channels);
                        }
                    } else {
                        file.delete();
                    }
                }
            }
        }

        if (diskSnapshot != null) {
            cache.put(browseId, diskSnapshot);
            return diskSnapshot.channels;
        }
        return null;
    }

    /**
     * Stores the channels under a new random UUID and returns it as the key for loadChannels; an
     * empty list caches nothing and returns an empty string.
     */
    public static String cacheChannels(Context context, List channels) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channels, "channels");
        if (channels.isEmpty()) {
            return "";
        }
        String browseId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(browseId, "toString(...)");
        long now = System.currentTimeMillis();
        // toList copies the list, so later edits to the caller's list do not change the snapshot.
        ChannelSnapshot snapshot = new ChannelSnapshot(now, CollectionsKt.toList(channels));
        cache.put(browseId, snapshot);
        Context appContext = context.getApplicationContext();
        // The snapshot is already in memory before the thread starts, so loadChannels finds it at
        // once. Daemon status lets the process exit without waiting for the thread.
        Thread thread = new Thread(
                new DispatchTask(appContext, browseId, snapshot, 1),
                "channel-context-cache"
        );
        thread.setDaemon(true);
        thread.start();
        return browseId;
    }

    /**
     * Saves a snapshot as gzip JSON under browseId, with created_at and a channels array whose
     * items carry id, name, icon, archive_days, category_id and number, the keys loadChannels
     * reads back. IOException and JSONException pass to the caller.
     */
    public static void writeCacheFile(Context context, String browseId, ChannelSnapshot snapshot) throws IOException, JSONException {
        File cacheDir = context.getCacheDir();
        File dir = new File(cacheDir, DIR_NAME);
        dir.mkdirs();
        File finalFile = new File(dir, browseId + ".json.gz");
        File tempFile = new File(finalFile.getParentFile(), finalFile.getName().concat(".tmp"));

        JSONObject channelsObj = new JSONObject().put("created_at", snapshot.createdAt);
        JSONArray channelArray = new JSONArray();
        List channels = snapshot.channels;
        for (Object item : channels) {
            ListItem listItem = (ListItem) item;
            channelArray.put(
                    new JSONObject()
                            .put("id", listItem.itemId)
                            .put("name", listItem.itemName)
                            .put("icon", listItem.iconRes)
                            .put("archive_days", listItem.archiveDays)
                            .put("category_id", listItem.categoryId)
                            .put("number", listItem.number)
            );
        }
        JSONObject root = channelsObj.put("channels", channelArray);
        // The data goes to the .tmp file first, so the final name never points at a partly written
        // file.
        GZIPOutputStream gos = new GZIPOutputStream(new FileOutputStream(tempFile));
        OutputStreamWriter osw = new OutputStreamWriter(gos, Charsets.UTF_8);
        Writer writer = new BufferedWriter(osw, 8192);
        Throwable thrown = null;
        try {
            writer.write(root.toString());
        } catch (Throwable error) {
            thrown = error;
            throw error;
        } finally {
            // Closing the writer also finishes the gzip stream and writes its trailer, which must
            // happen before the rename or the final file would hold truncated gzip.
            CloseableKt.closeFinally(writer, thrown);
        }

        // The old file is deleted first because renameTo may fail when the target exists; if
        // renaming still fails, the temp file is copied without overwrite and then deleted.
        if (finalFile.exists()) {
            finalFile.delete();
        }
        boolean renamed = tempFile.renameTo(finalFile);
        if (!renamed) {
            FilesKt.copyTo(tempFile, finalFile, false, 8192);
            tempFile.delete();
        }
    }

    /**
     * Deletes cache files whose modification time is older than the TTL and memory entries whose
     * createdAt is older, measuring both against one timestamp taken at the start.
     */
    public static void evictStale(Context context) {
        long now = System.currentTimeMillis();
        File dir = new File(context.getCacheDir(), DIR_NAME);
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // All files, .tmp ones included, expire by modification time, so a temp file
                // still being written is kept.
                if (now - file.lastModified() > TTL_MS) {
                    file.delete();
                }
            }
        }

        Iterable entries = cache.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
        // Expired entries are collected first and removed by key in a second pass.
        ArrayList expired = new ArrayList<>();
        for (Object entry : entries) {
            Map.Entry<Object, ChannelSnapshot> e = (Map.Entry) entry;
            if (now - ((ChannelSnapshot) e.getValue()).createdAt > TTL_MS) {
                expired.add(entry);
            }
        }
        for (Map.Entry<Object, ChannelSnapshot> e : (ArrayList<Map.Entry<Object, ChannelSnapshot>>) expired) {
            cache.remove(e.getKey());
        }
    }

    static {
        cache = new ConcurrentHashMap();
    }
}
