/*
 * Shows a list of ListItem entries as poster cards, choosing the TV or touch layout from the
 * parent's context. Click and focus listeners are attached once, when a holder is created, and get
 * the holder rather than a position, since recycling rebinds the same holder to other items.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.request.ImageRequest
import com.play.player.R

/**
 * Poster cards of films and series (item_poster_small / _tv): poster, title and watched bar.
 * A click hands the item and the whole list to [listener]; focus reports the position to
 * [onPositionFocused].
 */
class PosterAdapter(
    val items: List<ListItem>,
    val listener: OnItemClickListener,
    val onPositionFocused: (Int) -> Unit = {},
) : RecyclerView.Adapter<PosterViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(item: ListItem, items: List<ListItem>)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        val layout = if (ThemeColors.isTelevision(parent.context)) R.layout.item_poster_small_tv else R.layout.item_poster_small
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        val holder = PosterViewHolder(view)
        view.setOnClickListener(ActionClickListener(holder, this, 0))
        view.onFocusChangeListener = FocusHandler(this, holder, 0)
        return holder
    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.name
        // A recycled card may still have a poster request running for its previous item; dispose
        // cancels it so it cannot paint over this one, then the image is cleared.
        if (item.icon.isBlank()) {
            holder.poster.dispose()
            holder.poster.setImageDrawable(null)
        } else {
            ThemeColors.getImageLoader(holder.poster.context)
                .enqueue(ImageRequest.Builder(holder.poster.context).data(item.icon).target(holder.poster).build())
        }
        // This adapter always hides the watched bar, whatever the item.
        holder.watchedProgress.visibility = View.GONE
    }
}
