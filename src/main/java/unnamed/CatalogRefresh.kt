package unnamed

import android.content.Context

/**
 * Refreshes the live, film and series catalogues of the saved line now (blocking; call off the
 * main thread), announcing new titles, and sums the outcome up for the screen: UPDATED (every
 * catalogue loaded again), BUSY (another refresh was running; this one did nothing) or FAILED (at
 * least one catalogue could not be loaded).
 */
fun refreshCatalog(context: Context): UpdateResult {
    val result = AppInitializer.refreshCatalog(context, true)
    return when {
        result.errorCount > 0 -> UpdateResult.FAILED
        result.pendingCount > 0 -> UpdateResult.BUSY
        else -> UpdateResult.UPDATED
    }
}
