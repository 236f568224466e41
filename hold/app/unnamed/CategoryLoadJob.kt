package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brivetor.player.ui.LiveActivity
import com.play.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
    loading.visibility = View.GONE
    loadResult
        .onSuccess { (categories, channels) ->
            categoryBackup = categories
            // categoryBackup keeps the unsorted, unfiltered list; categoryItems holds the
            // preference-sorted, filtered one.
            categoryItems = categoryPrefs.sortAndFilter(ContentType.LIVE, categories)
            channelList = channels
            findViewById<TextView>(R.id.channel_count).text = "· ${channels.size}"

            val items = buildCategoryItems()
            categoryAdapter.submitList(items, null)

            // Restore the last category if it is still listed and not locked.
            val savedId = prefs.sharedPreferences.getString("last_live_category_id", "") ?: ""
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
