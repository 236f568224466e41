package unnamed

import com.brivetor.player.ui.PlayerActivity

/** All live channels of the line the player may show (a channel number outside the opener's list). */
fun loadChannelList(pa: PlayerActivity): List<ListItem> =
    pa.buildChannelList(runCatching { pa.api.filterByCategory(ContentType.LIVE, "") }.getOrDefault(emptyList<ListItem>()))
