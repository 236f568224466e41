package unnamed

import com.brivetor.player.ui.LiveActivity
import kotlinx.coroutines.delay

suspend fun channelLoadJob(
    epochId: Long,
    liveActivity: LiveActivity,
    channel: ListItem,
    category: String,
) {
    // The epochId value is the delay in milliseconds before the player opens.
    delay(epochId)
    liveActivity.openPlayer(channel, category)
}
