package unnamed;

/**
 * Outcome of one catalogue refresh: items new since the last one, catalogues that failed, and
 * catalogues that were not refreshed (skipped because another refresh was running).
 */
public final class CatalogSyncResult {
    public final int newItemCount;
    public final int errorCount;
    public final int pendingCount;

    public CatalogSyncResult(int newItemCount, int errorCount, int pendingCount) {
        this.newItemCount = newItemCount;
        this.errorCount = errorCount;
        this.pendingCount = pendingCount;
    }
}
