package unnamed;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.brivetor.player.CatalogRefreshWorker;

/**
 * Called when a player screen closes. CatalogRefreshWorker skips its refresh while a player is
 * open (IdGenerator.nextId > 0); once the last one has closed, one catch-up refresh is queued.
 */
public final class PlayerExitHook {
    private PlayerExitHook() {
    }

    public static void notifyExit(Context context) {
        if (IdGenerator.nextId.get() > 0) return;
        try {
            WorkManager.getInstance(context.getApplicationContext()).enqueueUniqueWork(
                    "catalog_refresh_after_player", ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequest.from(CatalogRefreshWorker.class));
        } catch (IllegalStateException notInitialized) {
            // WorkManager is not set up in this process (e.g. tests without it): nothing to queue.
            PlayLog.log("player exit: no WorkManager");
        }
    }
}
