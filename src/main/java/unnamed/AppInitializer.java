package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Refreshes the cached catalogues (live, films, series) of the saved line from the panel.
 */
public final class AppInitializer {
    /** One refresh at a time for the whole process. */
    public static final ReentrantLock syncLock = new ReentrantLock();

    private static final ContentType[] KINDS = {ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES};

    /** Set once the splash's startup sync has begun in this process. */
    public static final AtomicBoolean started = new AtomicBoolean();

    private AppInitializer() {
    }

    /**
     * The splash's sync of a stale catalogue (SplashLaunchContinuation, on IO): with wait, after a
     * refresh already running; without, none while one runs.
     */
    public static CatalogSyncResult runStartup(Context context, boolean wait) {
        started.set(true);
        return wait ? refreshCatalogBlocking(context) : refreshCatalog(context, false);
    }

    /**
     * Refreshes every catalogue unless another refresh is running (then all three count as
     * pending). With announce, new films or series are announced here; otherwise the caller does
     * it from newItemCount.
     */
    public static CatalogSyncResult refreshCatalog(Context context, boolean announce) {
        if (!syncLock.tryLock()) {
            return new CatalogSyncResult(0, 0, KINDS.length);
        }
        try {
            CatalogSyncResult result = syncNow(context);
            if (announce && result.newItemCount > 0) {
                ComparisonHelper.showNewContentNotice(context);
            }
            return result;
        } finally {
            syncLock.unlock();
        }
    }

    /** Waits for a running refresh, then refreshes (the splash's blocking sync). */
    public static CatalogSyncResult refreshCatalogBlocking(Context context) {
        syncLock.lock();
        try {
            return syncNow(context);
        } finally {
            syncLock.unlock();
        }
    }

    /**
     * Loads each catalogue from the saved server into the cache. Films and series added after
     * the notify_baseline time (epoch s) count as new; the first refresh only sets the baseline.
     */
    private static CatalogSyncResult syncNow(Context context) {
        Context app = context.getApplicationContext();
        AppConfig.load(app);
        PlayerSettings settings = new PlayerSettings(app);
        String host = settings.getHost();
        if (!settings.hasCredentials() || host == null || host.trim().isEmpty()) {
            return new CatalogSyncResult(0, 0, 0);
        }
        long baseline = settings.prefs.getLong("notify_baseline", 0L);
        CatalogCache cache = new CatalogCache(app, settings.getUsername());
        XtreamClient client = new XtreamClient(host, settings.getUsername(), settings.getPassword(), cache,
                ThemeColors.makeSafeName(app, AppConfig.appName));
        int newItems = 0;
        int errors = 0;
        for (ContentType kind : KINDS) {
            try {
                CatalogSnapshot snapshot = client.loadFromRemote(kind);
                if (baseline > 0L && kind != ContentType.LIVE) {
                    Iterator it = ((List) snapshot.items).iterator();
                    while (it.hasNext()) {
                        if (((ListItem) it.next()).addedAt > baseline) newItems++;
                    }
                }
            } catch (Throwable e) {
                errors++;
                PlayLog.INSTANCE.logAsync("catalog " + kind.name().toLowerCase(java.util.Locale.ROOT) + " failed: " + e.getClass().getSimpleName());
            }
        }
        if (baseline <= 0L && errors == 0) {
            settings.setNotifyBaseline(System.currentTimeMillis() / 1000L);
        }
        return new CatalogSyncResult(newItems, errors, 0);
    }
}
