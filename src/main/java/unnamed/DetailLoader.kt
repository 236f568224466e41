package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.brivetor.player.ui.DetailActivity
import com.play.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Loads the details of [DetailActivity.item] off the main thread: for a series the info and its
 * seasons with episodes (get_series_info), for a film the info alone (get_vod_info). Then fills
 * the plot and meta line, the trailer button and the season tabs, shows the episodes of the
 * season that holds the next episode, and refreshes the play button.
 */
suspend fun loadDetails(loading: ProgressBar, activity: DetailActivity) {
    val item = activity.item
    val api = activity.api
    loading.visibility = View.VISIBLE
    val result = withContext(Dispatchers.IO) {
        runCatching {
            if (item.kind == ContentType.SERIES) {
                val series = api.fetchSeriesInfo(item.itemId)
                @Suppress("UNCHECKED_CAST")
                (series.first as VodInfo) to (series.second as List<KindLabel>)
            } else {
                val json = JSONObject(api.requestApi("get_vod_info", "&vod_id=" + item.itemId))
                XtreamClient.parseVodInfo(json.optJSONObject("info")) to emptyList<KindLabel>()
            }
        }
    }
    loading.visibility = View.GONE
    val loaded = result.getOrNull()
    if (loaded == null) {
        Toast.makeText(activity, "Não foi possível carregar os detalhes.", Toast.LENGTH_SHORT).show()
        return
    }
    val info = loaded.first
    activity.seasons = loaded.second

    activity.findViewById<TextView>(R.id.plot)?.let { plot ->
        plot.text = info.plot
        plot.visibility = if (info.plot.isNullOrBlank()) View.GONE else View.VISIBLE
    }
    activity.findViewById<TextView>(R.id.meta)?.let { meta ->
        // Year · genre · duration · ★ rating, leaving out the parts that are empty.
        val parts = listOf(info.year, info.genre, info.duration, info.rating.takeIf { !it.isNullOrBlank() }?.let { "★ $it" })
            .filter { !it.isNullOrBlank() }
        meta.text = parts.joinToString(" · ")
        meta.visibility = if (parts.isEmpty()) View.GONE else View.VISIBLE
    }
    activity.findViewById<View>(R.id.btn_trailer)?.let { trailer ->
        if (info.trailer.isNullOrBlank()) {
            trailer.visibility = View.GONE
        } else {
            trailer.visibility = View.VISIBLE
            trailer.setOnClickListener(ActionClickListener(activity, info.trailer, 1))
        }
    }

    val seasonsScroll = activity.findViewById<View>(R.id.seasons_scroll)
    val tabs = activity.findViewById<LinearLayout>(R.id.seasons)
    tabs.removeAllViews()
    if (activity.seasons.isEmpty()) {
        seasonsScroll.visibility = View.GONE
    } else {
        seasonsScroll.visibility = View.VISIBLE
        activity.seasons.forEachIndexed { index, season ->
            val tab = TextView(activity)
            tab.text = "Temporada ${season.first}"
            tab.isFocusable = true
            tab.isClickable = true
            val padH = (16 * activity.resources.displayMetrics.density).toInt()
            val padV = (8 * activity.resources.displayMetrics.density).toInt()
            tab.setPadding(padH, padV, padH, padV)
            tab.setOnClickListener {
                activity.updateSeasonTabs(index)
                activity.showEpisodes(index)
            }
            tabs.addView(tab)
        }
        // Opens on the season that holds the next episode to watch, else on the first one.
        val next = activity.findNextEpisode()
        val start = activity.seasons.indexOfFirst { season -> next != null && season.items.any { it.itemId == next.item?.itemId } }
            .coerceAtLeast(0)
        activity.updateSeasonTabs(start)
        activity.showEpisodes(start)
    }
    activity.updatePlayButton()
}

/**
 * Titles related to the item shown by [activity]: the other items of its category and kind, at
 * most 12, in catalogue order. Runs network/cache work, so it is called off the main thread.
 */
fun loadRelated(activity: DetailActivity): List<ListItem> {
    val item = activity.item
    if (item.categoryId.isBlank() || item.kind == ContentType.EPISODE) return emptyList()
    return runCatching {
        @Suppress("UNCHECKED_CAST")
        (activity.api.filterByCategory(item.kind, item.categoryId) as List<ListItem>)
            .filter { it.itemId != item.itemId }
            .take(12)
    }.getOrDefault(emptyList())
}
