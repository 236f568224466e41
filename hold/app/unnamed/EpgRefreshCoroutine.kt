package unnamed

import com.brivetor.player.ui.LiveActivity

internal class EpgRefreshCoroutine(
    private val channelIndex: Int,
    private val channel: ListItem,
    private val activity: LiveActivity,
) {
    suspend operator fun invoke() {
        // The wait is longer in TV mode.
        val delayMs = if (activity.tvMode) 160L else 90L
        kotlinx.coroutines.delay(delayMs)
        // Quit if another channel was tuned during the wait. The same check runs again after the
        // fetch, because tuning can change while it runs.
        if (channelIndex != activity.tuneCounter || activity.currentChannel?.itemId != channel.itemId) return

        val epg =
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                ApiRequestCoroutine(activity, channel)()
            }
        if (channelIndex != activity.tuneCounter || activity.currentChannel?.itemId != channel.itemId) return

        val first = epg.firstOrNull()
        val second = epg.getOrNull(1)
        // Only the current programme is cached and sent to the list. The next one is only shown.
        first?.let { programItem ->
            activity.epgCache.putProgram(channel.itemId, programItem)
            activity.channelAdapter.updateEpg(channel.itemId, programItem)
        }
        activity.updateNowNextViews(channel, first, second)
    }
}
