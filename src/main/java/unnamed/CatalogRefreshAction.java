package unnamed;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.brivetor.player.CatalogRefreshWorker;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the work chain named "catalog-refresh-6h" for the given request and returns
 * {@link Unit#INSTANCE}.
 */
public final class CatalogRefreshAction extends Lambda<Object> implements LeaveTopProvider, kotlin.jvm.functions.Function0<Object> {
    public final PeriodicWorkRequest repository;
    public final WorkManager workerFactory;
    public final String workName;
    public final ExistingPeriodicWorkPolicy scheduler;

    public CatalogRefreshAction(PeriodicWorkRequest repository, WorkManager workerFactory, ExistingPeriodicWorkPolicy scheduler) {
        super(0);
        this.repository = repository;
        this.workerFactory = workerFactory;
        // The work name is fixed, so every call enqueues under the same name.
        this.workName = "catalog-refresh-6h";
        this.scheduler = scheduler;
    }

    @Override
    public final Object invoke() {
        // The request wraps only the repository given to the constructor.
        workerFactory.enqueueUniquePeriodicWork(workName, scheduler, repository);
        return Unit.INSTANCE;
    }

    @Override
    public Object leaveTop() {
        return invoke();
    }

    /**
     * Queues CatalogRefreshWorker every catalog_refresh_hours (1, 3 or 6) under the one name, the
     * new interval replacing the old (UPDATE). The first run waits one interval: the splash
     * screen refreshes the catalogue on every start. Without WorkManager set up in this process
     * nothing is queued.
     */
    public static void schedule(Context context) {
        int hours = new PlayerSettings(context).getCatalogRefreshHours();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CatalogRefreshWorker.class, hours, TimeUnit.HOURS)
                .setInitialDelay(hours, TimeUnit.HOURS).build();
        try {
            new CatalogRefreshAction(request, WorkManager.getInstance(context.getApplicationContext()),
                    ExistingPeriodicWorkPolicy.UPDATE).invoke();
        } catch (IllegalStateException notInitialized) {
            PlayLog.log("catalog refresh: no WorkManager");
        }
    }
}
