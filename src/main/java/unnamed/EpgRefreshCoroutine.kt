/*
 * Waits 160 ms in TV mode or 90 ms otherwise, then loads the channel's programme list on the IO
 * dispatcher and shows its first two entries as now and next. The tune counter and current channel
 * id are checked both after the wait and after the fetch, so a channel the user has already left
 * gets no update.
 */
package unnamed

import com.brivetor.player.ui.LiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The now/next refresh LiveActivity launches as `EpgRefreshCoroutine(tuneCounter, null, item, this)`.
 */
class EpgRefreshCoroutine(
    private val channelIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val channel: ListItem,
    private val activity: LiveActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val delayMs = if (activity.tvMode) 160L else 90L
        kotlinx.coroutines.delay(delayMs)
        if (channelIndex != activity.tuneCounter || activity.currentChannel?.id != channel.id) return

        val epg =
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                runCoroutineBody<List<EpgEntry>>(ApiRequestCoroutine(activity, channel, null))
            }
        // Checked again because the fetch can take long enough for another channel to be tuned.
        if (channelIndex != activity.tuneCounter || activity.currentChannel?.id != channel.id) return

        val first = epg.firstOrNull()
        val second = epg.getOrNull(1)
        // An empty list caches nothing, but the now/next views are still updated with nulls.
        first?.let { programItem ->
            activity.epgCache.putProgram(channel.id, programItem)
            activity.channelAdapter.updateEpg(channel.id, programItem)
        }
        activity.updateNowNextViews(channel, first, second)
    }
}
