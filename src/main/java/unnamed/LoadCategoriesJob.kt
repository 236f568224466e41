package unnamed

import android.view.View
import com.brivetor.player.ui.CustomMenuActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a custom-menu node's content: the node's own items ([items], already lock-filtered) followed
 * by every unlocked catalogue item of [type] whose category is in [categoryIds]. A result whose
 * [refresh] is no longer the screen's refreshCount is dropped (the user has moved on). The last
 * argument is unused.
 */
class LoadCategoriesJob(
    private val categoryIds: Set<String>,
    private val refresh: Int,
    private val activity: CustomMenuActivity,
    private val items: List<ListItem>,
    private val type: ContentType,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The fetch and the filter are the tree's VisibleChannelFilter (a failed fetch gives no items).
        val content = if (categoryIds.isEmpty()) emptyList() else withContext(Dispatchers.IO) {
            runCoroutineBody<List<ListItem>>(VisibleChannelFilter(activity, type, categoryIds, null))
        }
        if (refresh != activity.refreshCount) return
        val shown = items + content
        activity.currentItems = shown
        activity.adapter.items = shown.map { MenuEntry(it.name, "", "", it.icon, null, false, it, 0) }
        activity.adapter.notifyDataSetChanged()
        activity.loading.visibility = View.GONE
        activity.list.visibility = View.VISIBLE
        activity.empty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        if (shown.isEmpty()) activity.empty.text = "Sem conteúdo aqui."
        activity.list.scrollToPosition(0)
        activity.setupTelevisionLayout()
    }
}
