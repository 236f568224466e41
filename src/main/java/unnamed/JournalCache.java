package unnamed;

/**
 * The one member CaseFunction case 2 sets of coil's DiskLruCache (internal to coil): its journal
 * writer failed, so the next operation rebuilds the journal.
 */
public class JournalCache {
    public boolean hasErrors;
}
