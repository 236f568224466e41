package unnamed

import android.view.View
import android.widget.TextView
import com.play.player.R

/** Destination keys of the first six navigation entries, in rail order. */
val NAV_LABEL_KEYS = listOf("home", "live", "movies", "series", "favourites", "recent")

/**
 * Renames navigation entries with the labels of the user's custom menu: [items] are the entries
 * in [NAV_LABEL_KEYS] order, [labels] maps a key to its label. Missing or blank labels keep the
 * built-in text.
 */
fun updateNavLabels(items: List<View>, labels: Map<String, String>) {
    items.forEachIndexed { index, item ->
        val label = labels[NAV_LABEL_KEYS.getOrNull(index) ?: return@forEachIndexed]?.trim()
        if (label.isNullOrEmpty()) return@forEachIndexed
        item.findViewById<TextView>(R.id.nav_label)?.text = label
        item.contentDescription = label
    }
}

/**
 * Labels the custom menu gives to the navigation entries: the live, movies and series entries
 * open the menu's first top-level node of that kind (see AppUtils.openMenuIfPresent), so they take
 * that node's title.
 */
val CategoryResponse.labels: Map<String, String>
    get() {
        val byKind = mapOf(ContentType.LIVE to "live", ContentType.MOVIE to "movies", ContentType.SERIES to "series")
        val out = LinkedHashMap<String, String>()
        for (node in nodes) {
            val key = byKind[node.type] ?: continue
            if (key !in out && !node.title.isNullOrBlank()) out[key] = node.title
        }
        return out
    }
