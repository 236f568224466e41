package unnamed

import android.view.View
import com.brivetor.player.ui.CustomMenuActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** [contentLoadJob] as a coroutine body for `lifecycleScope.launch`; the last argument is unused. */
class ContentLoadJob(
    private val activity: CustomMenuActivity,
    private val query: String?,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = contentLoadJob(activity, query)
}

/**
 * The user's custom menu and, for each content type its nodes use, the catalogue items by id
 * (cached catalogue, else fetched). Null when the user has no custom menu. Blocking: run on IO.
 */
fun loadMenuData(activity: CustomMenuActivity): RouteTable? {
    val menu = CoreUtils.loadCustomMenu(activity, activity.prefs.getUsername()) ?: return null
    val cache = CatalogCache(activity, activity.prefs.getUsername())
    val routes = LinkedHashMap<ContentType, Map<String, ListItem>>()
    for (type in menu.categories.mapNotNull { it.type }.distinct()) {
        val snapshot = cache.get(type) ?: runCatching { activity.api.loadCategories(type) }.getOrNull()
        @Suppress("UNCHECKED_CAST")
        val items = (snapshot?.items as List<ListItem>?).orEmpty()
        routes[type] = items.associateBy { it.id }
    }
    return RouteTable(menu, routes)
}

/** Loads the menu off the main thread, then shows it, opened at the
  * category [query] when one is given. */
suspend fun contentLoadJob(activity: CustomMenuActivity, query: String?) {
    val result = withContext(Dispatchers.IO) {
        loadMenuData(activity)
    } as RouteTable?
    activity.menu = result?.root
    // A null result leaves no menu and an empty category map.
    activity.categoryMap = result?.routes ?: emptyMap()

    activity.loading.visibility = View.GONE
    val root = activity.menu
    val next = (if (query != null) root?.categories?.firstOrNull { it.id == query } else null)
    // An unknown category id shows the empty message instead of falling back to the root menu.
    if (root == null || (query != null && next == null)) {
        activity.empty.text = "Sem conteúdo aqui."
        activity.empty.visibility = View.VISIBLE
        return
    }
    if (next != null) {
        // The chosen category is pushed and treated as starting one level deep.
        activity.menuStack.add(next)
        activity.rootDepth = 1
    }
    activity.refreshMenu()
}
