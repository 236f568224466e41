/*
 * Holds the WorkManager logging tag and the suffixes of the SQLite side files that sit beside a
 * database file.
 */
package unnamed;

public abstract class WorkDatabasePaths {
    public static final String tag;
    public static final String[] sidecarSuffixes;

    static {
        String tagWithPrefix = WorkLogger.truncateTag("WrkDbPathHelper");
        tag = tagWithPrefix;
        sidecarSuffixes = new String[]{"-journal", "-shm", "-wal"};
    }
}
