/*
 * Dispatches clicks from many screens through one listener class: each instance holds a target, an
 * extra and a kind, and onClick casts target and extra to the types that kind expects, then calls
 * into the owning adapter, activity or callback. Kinds that work from a list position read the
 * holder's adapter position at click time instead of storing it at bind time, so the lookup uses
 * the current list. No state is kept between clicks beyond the three constructor values.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.brivetor.player.ui.DetailActivity
import com.brivetor.player.ui.EpgActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.MultiViewActivity
import com.brivetor.player.ui.SettingsActivity

/**
 * Click listener that runs one of several screen actions, chosen by [kind],
 * on [target] and [extra]:
 *  - [kind] 0: poster click, passes the item and the whole list to the adapter's listener.
 *  - [kind] 1: DetailActivity, opens the trailer URL.
 *  - [kind] 2: DetailActivity, opens the details of another item.
 *  - [kind] 3: EpgActivity channel row click.
 *  - [kind] 4: CategoryAdapter category click.
 *  - [kind] 5: LiveChannelAdapter item click.
 *  - [kind] 6: MainActivity image action.
 *  - [kind] 7: MainAdapter row click.
 *  - [kind] 8: carousel row header/footer click, hands the row to its callback.
 *  - [kind] 9: MultiViewActivity tile selection.
 *  - [kind] 10: CategoryAdapter2 item click.
 *  - [kind] 11: SettingsActivity, copies the diagnostics report.
 *  - [kind] 12: Snackbar action: runs the wrapped listener, then dismisses the bar.
 *  - other: ChannelListAdapter item click.
 */
class ActionClickListener(
    private val target: Any,
    private val extra: Any,
    private val kind: Int
) : View.OnClickListener {
    /**
     * Precondition: target and extra must have the types the chosen kind casts them to; a mismatch
     * throws ClassCastException when the view is clicked, not when the listener is built.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as PosterViewHolder
                val activity = extra as PosterAdapter
                // Read when clicked, so items moved after binding still resolve; NO_POSITION (-1)
                // appears while the holder is unbound or its item is being removed, and indexing
                // the list with it would throw.
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                val activity2 = activity.listener
                val item = activity.items[position]
                activity2.onItemClick(item, activity.items)
            }
            1 -> {
                val activity = target as DetailActivity
                val url = extra as String
                // ACTION_VIEW lets the system choose a handler for the parsed URI; Uri.parse does
                // not validate, so a malformed string only shows up here as having no handler.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        "N\u00e3o foi poss\u00edvel abrir o trailer neste aparelho.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            2 -> {
                val activity = target as DetailActivity
                val item2 = extra as ListItem
                // Starts a new DetailActivity on top of the current one; the kind enum is sent as
                // its name string, so the extra reads back as a String, not as the enum.
                activity.startActivity(
                    Intent(activity, DetailActivity::class.java)
                        .putExtra("id", item2.itemId)
                        .putExtra("name", item2.name)
                        .putExtra("icon", item2.icon)
                        .putExtra("kind", item2.kind.name)
                        .putExtra("extension", item2.extension)
                        .putExtra("categoryId", item2.categoryId)
                )
                return
            }
            3 -> {
                val holder = target as ProgramRowHolder
                val activity = extra as EpgActivity
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                // The adapter position indexes activity.channels directly, so the adapter and this
                // list must keep the same order.
                val program = activity.channels[position]
                activity.openPlayer(program, null)
            }
            4 -> {
                val categoryAdapter = target as CategoryAdapter
                val item = extra as Category
                categoryAdapter.onCategorySelected(item)
            }
            5 -> {
                val holder = target as ChannelViewHolder
                val activity = extra as LiveChannelAdapter
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                // getItem resolves the adapter's own item at that position before the selection
                // callback runs.
                val item = activity.getItem(position)
                activity.onItemSelected(item)
            }
            6 -> {
                val activity = target as MainActivity
                val imageView = extra as ImageView
                activity.bindAction(imageView, MainMenuAction(activity, 1))
            }
            7 -> {
                val activity = target as MainActivity.RowAdapter
                val item = extra as ContentRow
                activity.headerFilter(item)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val activity = target as (CarouselRow) -> Unit
                val row = extra as CarouselRow
                // The target is called as a plain function with the row, so any lambda of that
                // shape can act as the callback.
                activity(row)
            }
            9 -> {
                val activity = target as MultiViewActivity
                val tile = extra as Tile
                // indexOf compares by equals and returns -1 if the tile is no longer in tiles;
                // volumes and then borders are recomputed from the new index.
                activity.selectedIndex = activity.tiles.indexOf(tile)
                activity.updateVolumes()
                activity.updateBorders()
                return
            }
            10 -> {
                val holder = target as CategoryViewHolder
                val activity = extra as CategoryAdapter2
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = activity.items[position]
                    activity.onSelect(item)
                }
                return
            }
            11 -> {
                val activity = target as SettingsActivity
                // Unchecked cast: element types are not checked here, only when the lines are
                // joined.
                val lines = extra as List<String>
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Joins while holding the list's own monitor, so a writer that also synchronizes
                // on this list cannot change it partway through the join.
                val report = synchronized(lines) { lines.joinToString("\n") }
                // The first argument is only the clip's label; the joined report is the copied
                // text.
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "diagnostico",
                        report
                    )
                )

                Toast.makeText(activity, "Relat\u00f3rio copiado.", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            12 -> {
                val swipeItem = target as Snackbar
                val listener = extra as View.OnClickListener
                val state = 1
                // The wrapped listener runs first, and the bar is dismissed only afterwards (state
                // 1 is the action-click dismiss event; dispatchDismiss is not public, dismiss() is).
                listener.onClick(view)
                swipeItem.dismiss()
                return
            }
            else -> {
                val holder = target as ChannelHolder
                val activity = extra as ChannelListAdapter2
                // Every kind outside 0 to 12 lands here, so a wrong kind number fails with
                // ClassCastException instead of being ignored.
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                val item = activity.channels[position]
                activity.onChannelClick(item)
            }
        }
    }
}
