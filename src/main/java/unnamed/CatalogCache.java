/*
 * Keeps parsed catalogue snapshots, one per content type, for one source string reduced to a
 * hashed name prefix. Snapshots live on disk as gzipped JSON files under files/catalog-cache and,
 * once read, in a static map shared by all instances. get looks in memory first, then parses the
 * file through readSnapshot, which streams the JSON into categories and items, and stores the
 * result. A missing or failed read gives null. The constructor deletes the files of every other
 * prefix, and clear removes this prefix's files and map entries.
 */
package unnamed;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class CatalogCache {
    /**
     * Shared by every instance and keyed by cacheKey values such as prefix:MOVIE. Every access
     * here locks on the map itself, and entries from different sources can sit in it side by side.
     */
    public static final LinkedHashMap memoryCache = new LinkedHashMap();
    public static final LinkedHashMap sessionCache = new LinkedHashMap();
    public final File cacheDir;
    public final String keyPrefix;
    public final Context appContext;

    public CatalogCache(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the application context is kept, for later use by sync.
        this.appContext = context.getApplicationContext();
        File file = new File(context.getFilesDir(), "catalog-cache");
        file.mkdirs();
        this.cacheDir = file;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // sneakyThrow rethrows the NoSuchAlgorithmException unchanged without the constructor
            // declaring it.
            throw sneakyThrow(e);
        }
        // The trimmed source string is hashed with the package name, so surrounding spaces in str
        // do not change the prefix. The prefix is the first 20 characters of the digest
        // written as lower-case hex.
        byte[] bytes = (context.getPackageName() + "|" + StringsKt.trim((CharSequence) str).toString()).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] digest = messageDigest.digest(bytes);
        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
        // The 32-byte SHA-256 digest becomes 64 hex characters, of which 20 are kept, so the
        // prefix reflects the first 10 bytes.
        this.keyPrefix = StringsKt.take(hex(digest), 20);
        // Cache files that do not belong to this key prefix are removed
        File[] listFiles = this.cacheDir.listFiles();
        // listFiles returns null when the directory can't be listed, and then nothing is deleted.
        if (listFiles != null) {
            ArrayList arrayList = new ArrayList();
            for (File file2 : listFiles) {
                String name = file2.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // The match is case-sensitive and checks the prefix only. Files are gathered first
                // and deleted afterwards, and failed deletes are not reported. Building a cache
                // for another source removes the previous source's files, though its entries stay
                // in the static map.
                if (!StringsKt.startsWith(name, this.keyPrefix, false)) {
                    arrayList.add(file2);
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((File) it.next()).delete();
            }
        }
    }

    /**
     * null reads as 0 and a number token goes through nextLong. A string must read as a number
     * and is parsed as a double and cut toward zero: "12.9" becomes 12. Any other string gives 0.
     */
    public static long readLong(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return 0L;
        }
        if (jsonReader.peek() == JsonToken.NUMBER) {
            return jsonReader.nextLong();
        }
        // Numbers may also be given as strings
        String nextString = jsonReader.nextString();
        Intrinsics.checkNotNullExpressionValue(nextString, "nextString(...)");
        Double d = null;
        try {
            d = StringsKt.toDoubleOrNull(nextString);
        } catch (NumberFormatException unused) {
        }
        // The double-to-long cast drops the fraction toward zero, maps NaN to 0 and clamps values
        // beyond the long range to its minimum or maximum.
        return d != null ? (long) d.doubleValue() : 0L;
    }

    public static ArrayList readCategories(JsonReader jsonReader) throws IOException {
        ArrayList arrayList = new ArrayList();
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return arrayList;
        }
        // Expects an array of objects. In each, id, name and logo are read as strings through
        // readStatsLong, JSON null gives an empty string, and any other key is skipped.
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            jsonReader.beginObject();
            String str2 = "";
            String str3 = str2;
            String str4 = str3;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (nextName != null) {
                    switch (nextName) {
                        case "id":
                            str2 = readStatsLong(jsonReader);
                            continue;
                        case "name":
                            str3 = readStatsLong(jsonReader);
                            continue;
                        case "logo":
                            str4 = readStatsLong(jsonReader);
                            continue;
                    }
                }
                jsonReader.skipValue();
            }
            jsonReader.endObject();
            // Entries without both id and name are skipped
            if (StringsKt.isBlank(str2) && StringsKt.isBlank(str3)) {
                continue;
            }
            // An entry is kept when at least one of id and name is non-blank, so an entry with a
            // name but an empty id is still added.
            arrayList.add(new Category(str2, str3, str4));
        }
        jsonReader.endArray();
        return arrayList;
    }

    public static ArrayList readItems(JsonReader jsonReader, ContentType contentType) throws IOException {
        ArrayList arrayList = new ArrayList();
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return arrayList;
        }
        // Interns repeated category ids and extensions
        HashMap hashMap = new HashMap();
        jsonReader.beginArray();
        while (true) {
            if (jsonReader.hasNext()) {
                jsonReader.beginObject();
                String str7 = "";
                String str8 = str7;
                String str9 = str8;
                String str6 = str9;
                // Defaults for absent keys: extension is mp4; added, archive_days and number are
                // 0; all other strings are empty.
                String str10 = "mp4";
                long j3 = 0;
                int i4 = 0;
                int i5 = 0;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    if (nextName != null) {
                        switch (nextName) {
                            case "id":
                                str7 = readStatsLong(jsonReader);
                                break;
                            case "category_id":
                                Object readStatsLong3 = readStatsLong(jsonReader);
                                Object obj = hashMap.get(readStatsLong3);
                                if (obj == null) {
                                    hashMap.put(readStatsLong3, readStatsLong3);
                                } else {
                                    readStatsLong3 = obj;
                                }
                                str8 = (String) readStatsLong3;
                                break;
                            case "name":
                                str9 = readStatsLong(jsonReader);
                                break;
                            case "icon":
                                str6 = readStatsLong(jsonReader);
                                break;
                            case "extension":
                                Object readStatsLong4 = readStatsLong(jsonReader);
                                Object obj2 = hashMap.get(readStatsLong4);
                                if (obj2 == null) {
                                    hashMap.put(readStatsLong4, readStatsLong4);
                                } else {
                                    readStatsLong4 = obj2;
                                }
                                str10 = (String) readStatsLong4;
                                break;
                            case "added":
                                j3 = readLong(jsonReader);
                                break;
                            case "archive_days":
                                // The long from readLong is cast to int, so a value above the int
                                // range keeps only its low 32 bits.
                                i4 = (int) readLong(jsonReader);
                                break;
                            case "number":
                                i5 = (int) readLong(jsonReader);
                                break;
                            default:
                                jsonReader.skipValue();
                                break;
                        }
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                // Items with a blank id are dropped. A missing name or icon still yields an item,
                // with an empty string in that field.
                if (!StringsKt.isBlank(str7)) {
                    arrayList.add(new ListItem(str7, str9, str6, contentType, str10, i4, j3, str8, i5));
                }
            } else {
                jsonReader.endArray();
                // trimToSize frees the list's unused capacity, since the list stays in memory for
                // as long as the snapshot is cached.
                arrayList.trimToSize();
                return arrayList;
            }
        }
    }

    /** The gzip stream of the file; the file is closed when its gzip header can't be read. */
    public static GZIPInputStream openGzip(File file, int bufferSize) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            return new GZIPInputStream(fileInputStream, bufferSize);
        } catch (Throwable th) {
            CloseableKt.closeFinally(fileInputStream, th);
            throw th;
        }
    }

    public static CatalogSnapshot readSnapshot(File file, ContentType contentType) throws IOException {
        List categories = CollectionsKt.emptyList();
        // A 64 KiB gzip buffer sits under an 8 KiB character buffer. The JSON reader wraps both,
        // so closing it also closes the file.
        InputStreamReader inputStreamReader = new InputStreamReader(openGzip(file, 65536), Charsets.UTF_8);
        JsonReader jsonReader = new JsonReader(new BufferedReader(inputStreamReader, 8192));
        long updatedAt;
        List items;
        try {
            jsonReader.beginObject();
            updatedAt = 0;
            items = categories;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (nextName != null) {
                    // Each branch confirms the exact key after the hash matches, and unknown keys
                    // are skipped. Absent keys leave updatedAt at 0 and the lists empty.
                    int hashCode = nextName.hashCode();
                    if (hashCode != -295464393) {
                        if (hashCode != 100526016) {
                            if (hashCode == 1296516636 && nextName.equals("categories")) {
                                categories = readCategories(jsonReader);
                                continue;
                            }
                        } else if (nextName.equals("items")) {
                            items = readItems(jsonReader, contentType);
                            continue;
                        }
                    } else if (nextName.equals("updated_at")) {
                        updatedAt = readLong(jsonReader);
                        continue;
                    }
                }
                jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(jsonReader, th);
            }
        }
        CloseableKt.closeFinally(jsonReader, null);
        return new CatalogSnapshot(updatedAt, categories, items);
    }

    /**
     * Reads a value as a string, or an empty string for JSON null. android.util.JsonReader's
     * nextString also accepts numbers and returns their text, while objects, arrays and booleans
     * throw.
     */
    public static String readStatsLong(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return "";
        }
        String nextString = jsonReader.nextString();
        Intrinsics.checkNotNullExpressionValue(nextString, "nextString(...)");
        return nextString;
    }

    /**
     * Locks on this instance and then on the shared map. Only keys starting with the prefix plus a
     * colon are removed, so other sources' entries stay.
     */
    public final synchronized void clear() {
        LinkedHashMap linkedHashMap = memoryCache;
        synchronized (linkedHashMap) {
            Set keySet = linkedHashMap.keySet();
            // Matching keys are collected before removal because removing them while iterating
            // keySet would throw ConcurrentModificationException.
            ArrayList arrayList = new ArrayList();
            for (Object obj : keySet) {
                if (StringsKt.startsWith((String) obj, this.keyPrefix + ":", false)) {
                    arrayList.add(obj);
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                memoryCache.remove((String) it.next());
            }
        }
        File[] listFiles = this.cacheDir.listFiles();
        if (listFiles != null) {
            ArrayList arrayList2 = new ArrayList();
            for (File file : listFiles) {
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // Files starting with the prefix are deleted, which covers every content type of
                // this source.
                if (StringsKt.startsWith(name, this.keyPrefix, false)) {
                    arrayList2.add(file);
                }
            }
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                ((File) it2.next()).delete();
            }
        }
    }

    public final File cacheFile(ContentType contentType) {
        File file = this.cacheDir;
        // Locale.ROOT keeps the name the same under locales with different case rules. For MOVIE
        // the file is named prefix-movie.json.gz.
        String lowerCase = contentType.name().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String str = this.keyPrefix;
        return new File(file, str + "-" + lowerCase + ".json.gz");
    }

    public final CatalogSnapshot get(ContentType contentType) {
        Intrinsics.checkNotNullParameter(contentType, "kind");
        // No lock is held between this lookup and the file check, so two callers can both miss
        // memory and both reach the per-key lock below.
        String cacheKey = cacheKey(contentType);
        LinkedHashMap linkedHashMap = memoryCache;
        CatalogSnapshot catalogSnapshot;
        synchronized (linkedHashMap) {
            catalogSnapshot = (CatalogSnapshot) linkedHashMap.get(cacheKey);
        }
        if (catalogSnapshot != null) {
            return catalogSnapshot;
        }
        File cacheFile = cacheFile(contentType);
        // A missing file returns null at once, before any per-key locking.
        if (!cacheFile.exists()) {
            return null;
        }
        // Per-key lock so the same file is read only once
        synchronized (ThemeColors.lockFor(cacheKey)) {
            synchronized (linkedHashMap) {
                // Checked again inside the per-key lock, so a caller that waited finds the
                // snapshot stored by the caller ahead of it and skips parsing.
                catalogSnapshot = (CatalogSnapshot) linkedHashMap.get(cacheKey);
            }
            if (catalogSnapshot == null) {
                Object result;
                try {
                    result = readSnapshot(cacheFile, contentType);
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // A failed read is stored nowhere, so the next call tries the file again; a file
                // that stays unreadable is parsed, and fails, on every call.
                catalogSnapshot = (CatalogSnapshot) (result instanceof Result.Failure ? null : result);
                if (catalogSnapshot == null) {
                    return null;
                }
                LinkedHashMap linkedHashMap2 = memoryCache;
                // The shared map lock is taken only for the put, so parsing one key never blocks
                // memory lookups for other keys.
                synchronized (linkedHashMap2) {
                    linkedHashMap2.put(cacheKey, catalogSnapshot);
                }
            }
            return catalogSnapshot;
        }
    }

    public final String cacheKey(ContentType contentType) {
        String name = contentType.name();
        // Keeps the enum name's case, unlike cacheFile; for MOVIE the key is prefix:MOVIE.
        return this.keyPrefix + ":" + name;
    }

    /** The cache of the saved line (the user in the player preferences). */
    public static CatalogCache ota(Context context) {
        return new CatalogCache(context, new PlayerSettings(context).getUsername());
    }

    /**
     * When the catalogue was last fetched (epoch ms): the oldest of the live, film and series
     * snapshots, or 0 when any of them is missing.
     */
    public final long updatedAt() {
        // For example, snapshots dated 100, 80 and 120 give 80. Each step goes through get, so a
        // call may read and parse up to three files.
        long oldest = Long.MAX_VALUE;
        for (ContentType kind : new ContentType[]{ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES}) {
            CatalogSnapshot snapshot = get(kind);
            if (snapshot == null) return 0L;
            oldest = Math.min(oldest, snapshot.updatedAt);
        }
        return oldest;
    }

    /** Fetches every catalogue of the saved line now, waiting for a refresh already running. */
    public final CatalogSyncResult sync() {
        return AppInitializer.refreshCatalogBlocking(this.appContext);
    }

    /**
     * Each byte becomes two lower-case hex digits, high half first. Masking with 0xf undoes sign
     * extension, so byte -1 gives ff and byte 10 gives 0a.
     */
    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
