package unnamed

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.player.ui.MainActivity
import com.play.player.R

/** The main screen's carousel row with the named parts [HomeScreenUpdater] gives (the rest at their defaults). */
fun CarouselRow(
    title: String,
    items: List<*>? = null,
    type: ContentType? = null,
    isResumeRow: Boolean = false,
    isPersonalised: Boolean = false,
    dedupeKey: String = "",
): CarouselRow = CarouselRow(title, null, items, type, isPersonalised, isResumeRow, dedupeKey, "", "", 0)

/** One carousel: its title, the spinner shown while its items load and the horizontal poster list. */
class CarouselHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.carousel_title)
    val progress: ProgressBar = view.findViewById(R.id.carousel_progress)
    val recycler: RecyclerView = view.findViewById(R.id.carousel_list)
}

/** Rows are the same carousel when their cache keys match; unchanged when equal. */
class DiffCallback(private val old: List<CarouselRow>, private val new: List<CarouselRow>) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
    override fun areItemsTheSame(o: Int, n: Int) = CarouselAdapter.cacheKey(old[o]) == CarouselAdapter.cacheKey(new[n])
    override fun areContentsTheSame(o: Int, n: Int) = old[o] == new[n]
}

/**
 * Kind 0: remembers the poster focused in the carousel [key] of a [CarouselAdapter], so a rebound
 * row comes back to it. Kind 2: the sort order picked for the list [key] of a [MainActivity] is
 * saved and the list shown again.
 */
class ProgressListener(private val target: Any, private val key: String, private val kind: Int) : SingleArgFunction {
    override fun invoke(value: Any?): Any {
        if (kind == 2) {
            val activity = target as MainActivity
            activity.prefs.setSortMode(key, value as SortOrder)
            activity.refreshList()
        } else {
            (target as CarouselAdapter).scrollPositions[key] = value as Int
        }
        return Unit
    }
}

/** Items of a row that loaded late: kept in the row, and bound when the holder still shows it. */
class CarouselCallback(
    private val row: CarouselRow,
    private val holder: CarouselHolder,
    private val adapter: CarouselAdapter,
    private val position: Int,
    private val key: String,
) : (List<ListItem>?) -> Unit {
    override fun invoke(items: List<ListItem>?) {
        row.items = items ?: emptyList<ListItem>()
        if (holder.bindingAdapterPosition == position && CarouselAdapter.cacheKey(row) == key) {
            adapter.bindRow(holder, row, row.items as List<ListItem>)
        }
    }
}

/**
 * Home lists: films and series most recently added, and more of the category of [seed] (the last
 * thing watched). A list whose catalogue cannot be had is empty (home then says so).
 */
fun loadHomePayload(activity: MainActivity, seed: ListItem?): HomePayload {
    fun latest(kind: ContentType) = runCatching { activity.api.filterByCategory(kind, "") as List<ListItem> }.getOrDefault(emptyList())
        .filterNot { activity.categoryLocks.isItemLocked(it) }
        .sortedByDescending { it.addedAt }.take(20)
    val personalised = if (seed == null || seed.kind == ContentType.LIVE) emptyList() else
        runCatching { activity.api.filterByCategory(seed.kind, seed.categoryId) as List<ListItem> }.getOrDefault(emptyList())
            .filter { it.itemId != seed.itemId && !activity.categoryLocks.isItemLocked(it) && !activity.library.isWatched(it) }
            .take(20)
    return HomePayload(latest(ContentType.MOVIE), latest(ContentType.SERIES), personalised)
}

/** Items of category [cat] of the kind on screen, locked ones left out. */
fun loadCategoryRows(activity: MainActivity, cat: Category): Result<List<ListItem>> = runCatching {
    (activity.api.filterByCategory(activity.contentType, cat.id) as List<ListItem>)
        .filterNot { activity.categoryLocks.isItemLocked(it) }
}

/** Retry offered when a load failed; kind 3 reloads the category of list [sequence] if it is still the one asked for. */
class ActionTrigger(private val activity: MainActivity, private val sequence: Int, private val kind: Int) : LeaveTopProvider {
    override fun leaveTop(): Any {
        if (kind == 3 && activity.currentSequence == sequence) {
            activity.currentCategory?.let { activity.showCategory(it) }
        }
        return Unit
    }
}

/** Items of [kinds] matching [query] (at most [limit] per kind), locked ones left out. */
fun search(activity: MainActivity, query: String, kinds: List<ContentType>, limit: Int): List<ListItem> =
    (activity.api.searchStreams(query, kinds, limit) as List<ListItem>).filterNot { activity.categoryLocks.isItemLocked(it) }
