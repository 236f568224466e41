/*
 * Loads one category's rows on the IO dispatcher, sorts them by the saved sort mode for the
 * current content type and shows them, unless a newer load has started in the meantime.
 */
package unnamed

import com.brivetor.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateChannelList(generation: Int, activity: MainActivity, sequence: Int, cat: Category) {
    val result = withContext(Dispatchers.IO) { loadCategoryRows(activity, cat) }
    @Suppress("UNCHECKED_CAST")
    val rows = result.getOrNull() as List<ListItem>?
    if (generation != activity.listGeneration || activity.currentSequence != sequence) return
    if (rows != null) {
        val games = ChannelListUtils.sorted(rows, activity.prefs.getSortMode(if (activity.contentType == ContentType.LIVE) "live" else if (activity.contentType == ContentType.MOVIE) "movie" else "series")) as List<ListItem>
        val flat = games.map { ContentRow(it.name, it.iconRes, it, false, false) }
        activity.showResults(
            flat,
            if (activity.contentType == ContentType.MOVIE) "Sem filmes nesta categoria." else "Sem séries nesta categoria.",
        )
    }
    result.exceptionOrNull()?.let { activity.dispatchAction(ActionTrigger(activity, sequence, 3)) }
}
