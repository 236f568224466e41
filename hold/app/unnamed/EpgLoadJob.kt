package unnamed

import com.brivetor.player.ui.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun epgLoadJob(
    generation: Int,
    item: ListItem,
    activity: LiveActivity,
) {
    // The generation is rechecked around every wait, so a superseded load never touches the cache
    // or adapter.
    if (generation != activity.loadGeneration) return
    activity.dispatchQueue.acquire()
    val epgResult = try {
        if (generation != activity.loadGeneration) {
            null
        } else {
            withContext(Dispatchers.IO) { LiveLoadCoroutine(activity, item) }
        }
    } finally {
        // Released in finally so a failing load still releases what acquire took.
        activity.dispatchQueue.release()
    }
    if (generation != activity.loadGeneration) return
    if (epgResult != null) {
        activity.epgCache.putProgram(item.itemId, epgResult)
        activity.channelAdapter.updateEpg(item.itemId, epgResult)
    }
}
