package unnamed

import android.view.View
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Refreshes the catalog off the main thread and reports the outcome. */
suspend fun catalogUpdateJob(
    activity: BaseActivity,
    view: View?,
    handOff: LeaveTopProvider,
) {
    // 1. Fetch the catalog off the main thread
    val k: UpdateResult
    // The finally block clears the flag and resets the view even on failure or cancellation. The
    // exception still propagates.
    try {
        k = withContext(Dispatchers.IO) {
            refreshCatalog(activity)
        }
    } finally {
        BaseHelper.catalogRefreshing = false
        view?.animate()?.cancel()
        view?.rotation = 0f
    }

    // 2. If the Activity was destroyed while fetching, we're done
    if (activity.isFinishing || activity.isDestroyed) return

    // 3. Handle the result
    when (k.ordinal) {
        // Only ordinal 0 hands focus off; ordinal 1 shows nothing.
        0 -> {
            Toast.makeText(activity, "Catálogo atualizado", Toast.LENGTH_SHORT).show()
            handOff.leaveTop()
        }
        2 -> {
            Toast.makeText(activity, "Não foi possível atualizar o catálogo", Toast.LENGTH_LONG).show()
        }
    }
}
