package unnamed

import com.brivetor.player.ui.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Loads the EPG entry for [channelId] while holding [LiveActivity.dispatchQueue].
 *
 * The result is dropped if [requestId] no longer matches the activity's load generation.
 * Otherwise a non-null entry is stored in the EPG cache, and the entry (or null) is handed
 * to the channel adapter for [channelId].
 */
internal suspend fun EpgRefreshJob(activity: LiveActivity, requestId: Int, channelId: String) {
    val epgEntry = activity.dispatchQueue.withPermit {
        // Checked inside the lock so a job queued behind an older load skips the fetch once a
        // newer generation has started.
        if (requestId != activity.loadGeneration) return@withPermit null
        withContext(Dispatchers.IO) {
            if (activity.streamRepository.isM3uMode) activity.streamRepository.getShortEpg(channelId, 2) else activity.streamRepository.getEpg(null, channelId, 2)
        }
    }
    // Checked again because the generation may advance during the fetch; stale entries must reach
    // neither the cache nor the adapter.
    if (requestId != activity.loadGeneration) return
    epgEntry?.let { activity.epgCache.putProgram(channelId, it) }
    activity.channelAdapter.updateEpg(channelId, epgEntry)
}

/**
 * The coroutine LiveActivity launches as `EpgRefreshJob(this, generation, streamId, null)`: runs
 * the [EpgRefreshJob] function.
 */
class EpgRefreshJob(
    private val activity: LiveActivity,
    private val requestId: Int,
    private val channelId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = EpgRefreshJob(activity, requestId, channelId)
}
