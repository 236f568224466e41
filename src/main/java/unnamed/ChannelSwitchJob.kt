package unnamed

import com.brivetor.player.ui.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Jumps to the channel with the given number. */
suspend fun switchChannel(num: Int, pa: PlayerActivity) {
    // A null result means the number has no channel. An error is shown and nothing changes.
    @Suppress("UNCHECKED_CAST")
    val channel = withContext(Dispatchers.IO, LoadChannelCoroutine(num, null, pa) as suspend CoroutineScope.() -> Any?) as ListItem?
    if (channel == null) {
        PlayerActivity.showError(pa, "Canal $num indisponível")
        return
    }
    // If the channel isn't in the current list, load all channels as the active list.
    val inList = pa.channels.any { it.itemId == channel.itemId }
    if (!inList) {
        @Suppress("UNCHECKED_CAST")
        val allChannels = withContext(Dispatchers.IO) { loadChannelList(pa) } as List<ListItem>
        // If the full list is empty, the current list and title are kept, and the channel still
        // plays outside pa.channels.
        if (allChannels.isNotEmpty()) {
            pa.channels = allChannels
            pa.listTitle = "Todos os canais"
        }
    }
    pa.playChannel(channel)
}
