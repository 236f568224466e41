/*
 * Adapter for a vertical list of titled rows, each holding its own horizontal RecyclerView of
 * posters. submitList diffs new rows against the current ones. onBindViewHolder either binds a row
 * whose items are already present, or shows a spinner and asks onItemClick to fetch them, passing
 * a callback. bindRow installs a PosterAdapter for the row and restores its horizontal position
 * from scrollPositions, keyed by cacheKey. All row recyclers share one view pool and the layout
 * setup made in onCreateViewHolder.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.play.player.R
import java.util.Collections
import java.util.WeakHashMap

class CarouselAdapter(
        private val cardWidth: Int,
        private val onItemClick:
                (
                        CarouselRow, (List<ListItem>?) -> Unit
                ) -> Unit,
        private val onItemLongClick: PosterAdapter.OnItemClickListener,
        private val onHeaderClick: (CarouselRow) -> Unit,
        private val onFooterClick: (CarouselRow) -> Unit,
        private val onMoreClick: (CarouselRow) -> Unit
) : RecyclerView.Adapter<CarouselHolder>() {
    /**
     * Current rows; replaced only inside submitList, after the diff has been computed.
     */
    private var items: List<CarouselRow> = emptyList()
    private val recycledPool = RecyclerView.RecycledViewPool()
    /**
     * Last horizontal position per row, keyed by cacheKey and read back in bindRow.
     */
    internal val scrollPositions = mutableMapOf<String, Int>()
    /**
     * Weak-keyed set, so PosterAdapters no longer referenced elsewhere drop out without explicit
     * removal.
     */
    private val boundRows =
            Collections.newSetFromMap(WeakHashMap<PosterAdapter, Boolean>())

    companion object {
        // Identifies a row by kind, category id and title, e.g. kind LIVE, id "7" and title "News"
        // give "LIVE:7:News".
        @JvmStatic
        fun cacheKey(row: CarouselRow) = "${row.kind}:${row.categoryId}:${row.title}"
    }

    fun submitList(newItems: List<CarouselRow>) {
        val adapterList = items
        val diffCallback = DiffCallback(adapterList, newItems)
        // The diff runs against the old list before items is swapped, and dispatch happens after
        // the swap, so the adapter already reports the new size when the update callbacks arrive.
        val diffResults = DiffUtil.calculateDiff(diffCallback)
        items = newItems
        diffResults.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CarouselHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        val textView = holder.title
        val context = holder.itemView.context
        val logo = item.logo
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val packageManager: PackageManager = context.packageManager
        // TV is assumed if the UI mode is television or either TV feature is present; TV gets a
        // 30dp logo, others 26dp.
        val isTvOverall =
                uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                        packageManager.hasSystemFeature("android.software.leanback") ||
                        packageManager.hasSystemFeature("android.hardware.type.television")
        val sizeDp = if (isTvOverall) 30 else 26
        LockIconHelper.applyLogoWithDefaults(textView, logo, sizeDp, 10, 12)
        val rowItems = item.items
        if (rowItems != null) {
            // Rows that already carry items bind at once; null items means the row has not been
            // loaded yet.
            bindRow(holder, item, rowItems as List<ListItem>)
        } else {
            with(holder) {
                progress.visibility = View.VISIBLE
                recycler.visibility = View.GONE
            }
            val cacheKey = cacheKey(item)
            // The callback is built with the row, holder, this adapter, the position and the cache
            // key, and is handed to onItemClick together with the row.
            val cb = CarouselCallback(item, holder, this, position, cacheKey)
            onItemClick.invoke(item, cb)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselHolder {
        val leanbackLayoutId = if (ThemeColors.isTelevision(parent.context))
                        R.layout.item_carousel_tv
                else R.layout.item_carousel
        val view = LayoutInflater.from(parent.context).inflate(leanbackLayoutId, parent, false)
        val holder = CarouselHolder(view)
        val layoutManager =
                LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        // Prefetching 8 items and caching 12 off-screen views reduce rebinding while a row scrolls
        // sideways; the shared pool lets poster views be reused across rows.
        layoutManager.setInitialPrefetchItemCount(8)
        with(holder.recycler) {
            this.layoutManager = layoutManager
            setRecycledViewPool(recycledPool)
            setItemViewCacheSize(12)
            // With no item animator, poster changes appear without animation; nested scrolling is
            // off for the inner horizontal list.
            itemAnimator = null as androidx.recyclerview.widget.RecyclerView.ItemAnimator?
            isNestedScrollingEnabled = false
        }
        val accent = cardWidth
        ThemeColors.tintProgressBar(holder.progress, accent)
        return holder
    }

    fun bindRow(holder: CarouselHolder, row: CarouselRow, rowItems: List<ListItem>) {
        with(holder) {
            progress.visibility = View.GONE
            recycler.visibility = View.VISIBLE
            val key = cacheKey(row)
            // A new PosterAdapter is created on every bind; its progress events go through a
            // listener tied to this row's key.
            val listener = ProgressListener(this@CarouselAdapter, key, 0)
            val adapter =
                    PosterAdapter(
                            rowItems,
                            onItemLongClick,
                            { listener.invoke(it) }
                    )
            boundRows.add(adapter)
            recycler.adapter = adapter
            val savedPosition = scrollPositions[key]
            // The saved position is clamped to the row's range: saved 15 with 10 items gives 9;
            // with no items the upper bound becomes 0, so the result is 0.
            val targetPosition =
                    if (savedPosition != null) {
                        savedPosition.coerceIn(0, (rowItems.size - 1).coerceAtLeast(0))
                    } else 0
            val manager = recycler.layoutManager
            if (manager is LinearLayoutManager) {
                // Offset 0 aligns the target poster with the start edge of the row.
                manager.scrollToPositionWithOffset(targetPosition, 0)
            }
        }
    }
}
