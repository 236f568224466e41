package unnamed

import com.brivetor.player.ui.EpgActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The per-row programme load EpgAdapter launches when a row is bound, as
 * `LoadChannelPrograms(activity, channel, position, null)`. It runs the guide steps in order: the
 * cached entries ([EpgGuideLoader2]; under 30 minutes old they are used as they are), else the
 * fetch ([EpgLoadCoroutine], at most three at a time), whose entries are then written to the guide
 * cache ([EpgSaveContinuation]). A failed fetch keeps stale cached entries, or shows the row
 * empty, and lets a later bind try again. The row is redrawn in every case.
 */
class LoadChannelPrograms(
    private val activity: EpgActivity,
    private val channel: ListItem,
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val channelId = channel.itemId
        try {
            val cached = withContext(Dispatchers.IO) { runCoroutineBody<Snapshot?>(EpgGuideLoader2(activity, channel, null)) }
            @Suppress("UNCHECKED_CAST")
            val cachedEntries = cached?.entries as List<EpgEntry>?
            if (cached != null && cachedEntries != null && System.currentTimeMillis() - cached.updatedAt < 1_800_000L) {
                activity.programsByChannel[channelId] = cachedEntries
                activity.loadedChannels.add(channelId)
                return
            }
            val fetched = activity.concurrencyLimiter.withPermit {
                withContext(Dispatchers.IO) { runCoroutineBody<List<EpgEntry>?>(EpgLoadCoroutine(activity, channel, null)) }
            }
            if (fetched != null) {
                activity.programsByChannel[channelId] = fetched
                activity.loadedChannels.add(channelId)
                withContext(Dispatchers.IO) { runCoroutineBody<Unit>(EpgSaveContinuation(activity, channel, fetched, null)) }
            } else {
                activity.programsByChannel[channelId] = cachedEntries ?: emptyList()
            }
        } finally {
            activity.pendingLoads.remove(channelId)
            activity.refreshList(position, channelId)
        }
    }
}
