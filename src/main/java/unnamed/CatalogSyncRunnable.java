package unnamed;

import android.content.Context;

/**
 * Background catalogue work started on its own thread. Kind 1: the splash's refresh of a
 * catalogue that is still fresh (new content is announced).
 */
public final class CatalogSyncRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public CatalogSyncRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                try {
                    AppInitializer.refreshCatalog(this.context, true);
                } catch (Throwable e) {
                    // A background refresh must not take the app down; the next start retries.
                    PlayLog.INSTANCE.logAsync("catalog-bg failed: " + e.getClass().getSimpleName());
                }
                return;
            default:
                throw new IllegalArgumentException("CatalogSyncRunnable kind " + this.kind);
        }
    }
}
