/*
 * Opens the player for a channel after a wait. The job sleeps for the given milliseconds, then
 * calls LiveActivity.openPlayer with the channel and the string. ChannelLoadJob wraps this as a
 * coroutine body over a scope.
 */
package unnamed

import com.brivetor.player.ui.LiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

suspend fun channelLoadJob(
    epochId: Long,
    liveActivity: LiveActivity,
    channel: ListItem,
    category: String,
) {
    // delay is cancellable, so cancelling the job during the wait means openPlayer is never
    // reached.
    delay(epochId)
    liveActivity.openPlayer(channel, category)
}

/**
 * The coroutine LiveActivity launches as `ChannelLoadJob(delay, this, item, url, null)`: runs
 * [channelLoadJob].
 */
class ChannelLoadJob(
    private val delayMs: Long,
    private val liveActivity: LiveActivity,
    private val channel: ListItem,
    private val streamUrl: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = channelLoadJob(delayMs, liveActivity, channel, streamUrl)
}
