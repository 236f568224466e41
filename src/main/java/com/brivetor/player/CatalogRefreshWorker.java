/*
 * Refreshes the media catalog as a background coroutine job, but only when saved credentials and a
 * non-empty host exist. Otherwise, or when the shared counter IdGenerator.nextId is above zero, it
 * reports success at once. A refresh that reports new items shows a notice. A refresh that reports
 * errors or pending items asks WorkManager to retry, and a thrown exception also leads to a retry.
 */
package com.brivetor.player;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.CatalogSyncResult;
import unnamed.ComparisonHelper;
import unnamed.IdGenerator;
import unnamed.PlayerSettings;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class CatalogRefreshWorker extends CoroutineWorker {
    public CatalogRefreshWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        Object result;
        // Reading the static field forces PlayerSettings to be initialized
        Object scaleFactors = PlayerSettings.textScaleFactors;
        Context context = getApplicationContext();
        PlayerSettings settings = new PlayerSettings(context);
        if (settings.hasCredentials() && !settings.getHost().isEmpty()) {
            // A positive counter ends the run as success without calling refreshCatalog.
            if (IdGenerator.nextId.get() > 0) {
                return ListenableWorker.Result.success();
            }
            try {
                CatalogSyncResult syncResult = AppInitializer.refreshCatalog(context, false);
                if (syncResult.newItemCount > 0) {
                    ComparisonHelper.showNewContentNotice(context);
                }
                // For example, errorCount 0 and pendingCount 2 still gives retry; only zero in
                // both gives success.
                if (syncResult.errorCount > 0 || syncResult.pendingCount > 0) {
                    result = ListenableWorker.Result.retry();
                } else {
                    result = ListenableWorker.Result.success();
                }
            } catch (Throwable exception) {
                result = AppUtils.wrapFailure(exception);
            }
            // When wrapFailure produces a kotlin Result.Failure, that value is not returned as the
            // result; retry is returned in its place.
            if (result instanceof Result.Failure) {
                return ListenableWorker.Result.retry();
            }
            return result;
        }
        // With no credentials or an empty host there is nothing to sync, so the job finishes as
        // success.
        return ListenableWorker.Result.success();
    }
}
