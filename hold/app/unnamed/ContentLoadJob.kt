package unnamed

import android.view.View
import com.brivetor.player.ui.CustomMenuActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
