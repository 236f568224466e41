/*
 * Loads categories and items for one content type on the IO dispatcher and applies them to
 * MainActivity only if the request is still current. On success it sorts and filters the
 * categories, drops locked and hidden items and refreshes the UI. It then shows either the
 * category list or, when no categories remain, a flat sorted list of items. On failure it shows a
 * DeferredAction for the same type.
 */
package unnamed

import com.brivetor.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryLoader(private val requestId: Int, private val activity: MainActivity, private val type: ContentType) {
    suspend fun load() {
        val screen = activity
        val contentType = type
        // runCatching keeps a load failure from throwing here, so it reaches onFailure below
        // instead.
        val result = withContext(Dispatchers.IO) { runCatching { LoadMainDataCoroutine(screen, contentType).load() } }
        // Drop the result if a newer request started, loading was cancelled or another type is shown
        if (requestId != screen.categoryRequestId ||
                        screen.loadCancelled ||
                        screen.currentCategoryType != contentType
        ) {
            return
        }
        result.onSuccess { (categories, rawItems) ->
            screen.categories = screen.categoryPrefs.sortAndFilter(contentType, categories)
            // The count uses all raw items, before lock and hidden filtering.
            screen.updateCategoryCount(rawItems.size)

            // Locked items are removed first, then items whose category is hidden for this type.
            val unlockedItems = rawItems.filterNot { screen.categoryLocks.isItemLocked(it) }
            screen.visibleItems =
                    unlockedItems.filterNot {
                        screen.categoryPrefs.isHidden(contentType, it.categoryId)
                    }
            screen.selectedType = contentType
            screen.refreshCategoryUi()

            if (screen.categories.isNotEmpty()) {
                // The hint text depends on useLongPressHint: one tells the user to hold OK on a
                // category, the other to long-press it.
                showHintOnce(
                        screen,
                        screen.prefs,
                        "category_manage",
                        if (screen.useLongPressHint
                        )
                                "Dica: mantenha OK premido numa categoria para a fixar no topo ou a ocultar."
                        else
                                "Dica: mantenha premida uma categoria para a fixar no topo ou a ocultar."
                )
            }

            if (screen.categories.isEmpty()) {
                // Sort mode key per content type: live, movie, otherwise series
                val sortKey =
                        when (contentType.ordinal) {
                            0 -> "live"
                            1 -> "movie"
                            else -> "series"
                        }
                // This flat list uses unlockedItems, so hidden-category filtering does not apply;
                // each item becomes a ContentRow carrying its name and icon.
                screen.showList(
                        (ChannelListUtils.sorted(unlockedItems, screen.prefs.getSortMode(sortKey)) as List<ListItem>)
                                .map { ContentRow(it.itemName, it.iconRes, it, false, false) },
                        if (contentType == ContentType.MOVIE) "Sem filmes." else "Sem séries."
                )
            } else {
                screen.showCategories(screen.categories)
            }
        }
                .onFailure {
                    screen.showAction(
                            DeferredAction(screen, contentType, 2)
                    )
                }
    }
}
