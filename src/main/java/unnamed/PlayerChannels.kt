package unnamed

import com.brivetor.player.ui.PlayerActivity

/** All live channels of the line the player may show (a channel number outside the opener's list). */
fun loadChannelList(pa: PlayerActivity): List<ListItem> =
    pa.buildChannelList(runCatching { pa.api.filterByCategory(ContentType.LIVE, "") }.getOrDefault(emptyList<ListItem>()))

/** The live categories of the line, for the player's zapper. */
fun loadChannels(pa: PlayerActivity): List<Category> =
    runCatching { pa.api.loadCategories(ContentType.LIVE).categories.filterIsInstance<Category>() }.getOrDefault(emptyList())
