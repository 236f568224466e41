package unnamed;

import android.content.Context;

import java.io.File;

/**
 * "Limpar cache": removes the stored catalogue lists of the account, the guide (EPG) files and entries and the
 * image cache, and tells how many bytes were freed. Everything is downloaded again when needed.
 */
public final class StoredValues {
    private StoredValues() {
    }

    /** Clears the caches of the account [username]; returns the bytes freed. */
    public static long read(Context context, String username) {
        Context app = context.getApplicationContext();
        long freed = 0;
        CatalogCache catalog = new CatalogCache(app, username);
        freed += sizeOf(catalog.cacheDir);
        catalog.clear();
        freed -= sizeOf(catalog.cacheDir);
        freed += deleteContents(new File(app.getFilesDir(), "guide-cache"));
        // The guide's last programmes (EpgCache): one preference file "epg_<hash>" per account.
        File[] epg = new File(app.getDataDir(), "shared_prefs").listFiles((dir, name) -> name.startsWith("epg_"));
        for (File file : epg == null ? new File[0] : epg) {
            long length = file.length();
            app.getSharedPreferences(file.getName().replace(".xml", ""), 0).edit().clear().commit();
            freed += length - file.length();
        }
        // Coil's disk cache directory, and the decoded images kept in memory.
        freed += deleteContents(new File(app.getCacheDir(), "image_cache"));
        ThemeColors.trimCache(true);
        return Math.max(0, freed);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) total += sizeOf(child);
        }
        return total;
    }

    /** Deletes what is inside dir (not dir itself); returns the bytes deleted. */
    private static long deleteContents(File dir) {
        long total = 0;
        File[] children = dir.listFiles();
        if (children == null) return 0;
        for (File child : children) {
            if (child.isDirectory()) {
                total += deleteContents(child);
                if (child.delete()) continue;
            } else {
                long length = child.length();
                if (child.delete()) total += length;
            }
        }
        return total;
    }
}
