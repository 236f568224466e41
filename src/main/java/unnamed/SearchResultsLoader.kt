/*
 * Runs a debounced search that waits 250 ms, searches on the IO dispatcher and then replaces the
 * shown results. It gives up whenever the search generation changed in between.
 */
package unnamed

import androidx.core.view.isVisible
import com.brivetor.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun loadSearchResults(
    generation: Int,
    activity: MainActivity,
    category: ContentType?,
    query: String,
    enabled: Boolean,
) {
    delay(250L)
    if (generation != activity.searchGeneration) return

    val kinds = if (category != null) listOf(category) else listOf(ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES)
    // The limit passed is 150 when a single type is searched and 30 when all three are.
    val rows = withContext(Dispatchers.IO) { search(activity, query, kinds, if (category == null) 30 else 150) }
    if (generation != activity.searchGeneration) return

    activity.clearSearchResults()
    // Mixed results are grouped in the order live, movie, series, each under a header row, and a
    // type with no hits gets no header; only single-type rows take the enabled flag.
    val flat = if (category != null) rows.map { ContentRow(it.name, it.iconRes, it, false, enabled) } else buildList {
        listOf(ContentType.LIVE to "TV em direto", ContentType.MOVIE to "Filmes", ContentType.SERIES to "Séries").forEach { (kind, label) ->
            val sorted = rows.filter { it.kind == kind }
            if (sorted.isNotEmpty()) {
                add(ContentRow(label, "", null, true, false))
                addAll(sorted.map { ContentRow(it.name, it.iconRes, it, false, true) })
            }
        }
    }
    activity.adapter.submitRows(flat, null)
    activity.empty.isVisible = flat.isEmpty()
    if (flat.isEmpty()) activity.empty.text = "Sem resultados para “${query.trim()}”"
}
