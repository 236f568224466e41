package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brivetor.player.ui.LiveActivity
import com.play.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Fetches categories + channel list off-thread, hides the loading view and populates the
 * category list (`categoryAdapter`), the backing lists (`categoryItems`, `channelList`) and
 * the count label (`channel_count`). Shows a retry banner on failure. On success, also
 * restores the previously selected category and scrolls the category list to it.
 */
internal suspend fun LiveActivity.loadCategories() {
    val loadResult =
        withContext(Dispatchers.IO) {
            // Both fetches share one runCatching, so a failure in either gives one failed result
            // and nothing partial is shown.
            runCatching {
                val categories = if (streamRepository.isM3uMode) streamRepository.getM3uLiveCategories() else streamRepository.getLiveCategories()
                // In M3U mode the channels are built from the fetched categories, so categories
                // must load first.
                val channels = if (streamRepository.isM3uMode) streamRepository.getM3uLiveChannels(categories) else streamRepository.getLiveChannels(null)
                categories to channels
            }
        }
    // Hidden on both success and failure.
    loadingView.visibility = View.GONE
    loadResult
        .onSuccess { (categories, channels) ->
            categoryBackup = categories
            // categoryBackup keeps the unsorted, unfiltered list; categoryItems holds the
            // preference-sorted, filtered one.
            categoryItems = epgStore.sortAndFilter(ContentType.LIVE, categories)
            allChannels = channels
            findViewById<TextView>(R.id.channel_count).text = "· ${channels.size}"

            @Suppress("UNCHECKED_CAST")
            val items = buildCategoryItems() as List<Category>
            categoryAdapter.submitList(items, null)

            // Restore the last category if it is still listed and not locked.
            val savedId = prefs.prefs.getString("last_live_category_id", "") ?: ""
            // Falls back to the blank id when the saved id is no longer listed or is locked. Blank
            // and special ids skip the lock check.
            val restore =
                savedId.takeIf { id ->
                    items.any { it.id == id } &&
                        (id.isBlank() || id in LiveActivity.specialCategoryIds || !categoryLocks.isCategoryLocked(ContentType.LIVE, id))
                } ?: ""
            selectCategory(restore, tvMode)

            // A missing id gives -1, which is clamped to the first row.
            val selectedIndex = items.indexOfFirst { it.id == restore }.coerceAtLeast(0)
            if (tvMode) {
                categoriesView.scrollToPosition(selectedIndex)
            } else {
                categoriesView.scrollToPosition(0)
                // Posted so rows are laid out after the scroll. A null holder means focus is
                // skipped.
                categoriesView.post {
                    val holder = categoriesView.findViewHolderForAdapterPosition(selectedIndex)
                    holder?.itemView?.requestFocus()
                }
            }
        }.onFailure {
            val empty = emptyView
            empty.text = "Não foi possível carregar os canais.\n\nTENTAR NOVAMENTE"
            empty.visibility = View.VISIBLE
            empty.isClickable = true
            empty.isFocusable = true
            prefs.getAccentColor()
            empty.background = ThemeColors.createPressedDrawable(this, prefs.getSurfaceColor())
            // Retry reruns the whole load on the lifecycle scope, so it ends with the activity.
            empty.setOnClickListener { lifecycleScope.launch { loadCategories() } }
            if (tvMode) {
                empty.post { empty.requestFocus() }
            }
        }
}

/**
 * The coroutine LiveActivity launches as `CategoryLoadJob(this, null)`: runs [loadCategories].
 */
class CategoryLoadJob(
    private val activity: LiveActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadCategories()
}

/**
 * The live screen's channel source. The Xtream panel (LiveActivity.api) is the only source the app
 * has: nothing in it sets up an M3U playlist, so [isM3uMode] is false and the M3U readers refuse.
 */
internal class LiveStreamRepository(private val api: XtreamClient) {
    val isM3uMode: Boolean get() = false

    fun getLiveCategories(): List<Category> =
        @Suppress("UNCHECKED_CAST")
        (api.loadCategories(ContentType.LIVE).categories as List<Category>)

    fun getLiveChannels(categoryId: String?): List<ListItem> =
        @Suppress("UNCHECKED_CAST")
        (api.filterByCategory(ContentType.LIVE, categoryId ?: "") as List<ListItem>)

    /** The programme on air for [channelId] (first of the [limit] short-EPG entries), or null. */
    fun getEpg(categoryId: String?, channelId: String, limit: Int): EpgEntry? =
        // A failed request reads as no programme, like the other EPG loads of the screen.
        runCatching { api.fetchShortEpg(limit, channelId).firstOrNull() as EpgEntry? }.getOrNull()

    fun getM3uLiveCategories(): List<Category> = throw UnsupportedOperationException("M3U playlists are not supported")

    fun getM3uLiveChannels(categories: List<Category>): List<ListItem> = throw UnsupportedOperationException("M3U playlists are not supported")

    fun getShortEpg(channelId: String, limit: Int): EpgEntry? = throw UnsupportedOperationException("M3U playlists are not supported")
}

/** The live screen's [LiveStreamRepository] over its current Xtream client. */
internal val LiveActivity.streamRepository: LiveStreamRepository
    get() = LiveStreamRepository(api)
