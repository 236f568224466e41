/*
 * Shows a list of MenuEntry values in a RecyclerView using two row kinds: entries whose media item
 * is a movie or series get a poster row, and every other entry gets a plain menu row.
 * getItemViewType chooses the kind through isMovieOrSeries. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it after checking the holder's class. The two
 * callbacks and the items list are shared by every bind. Assigning items does not notify the
 * RecyclerView on its own.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.request.ImageRequest
import com.play.player.R

class MenuAdapter2(
    width: Int,
    visibilityCheck: CustomMenuCallback,
    secondaryCheck: CustomMenuCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val visibilityCheck: CustomMenuCallback = visibilityCheck
    val secondaryCheck: CustomMenuCallback = secondaryCheck

    var items: List<MenuEntry> = listOf()

    fun isMovieOrSeries(position: Int): Boolean {
        // An out-of-range position or an entry with no media item yields false, so that entry
        // falls to the plain row type 0.
        val mediaItem = items.getOrNull(position)?.item ?: return false
        return mediaItem.kind == ContentType.MOVIE || mediaItem.kind == ContentType.SERIES
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 1 = poster row for movies and series, 0 = plain menu row
    override fun getItemViewType(position: Int): Int {
        return if (isMovieOrSeries(position)) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        if (holder is PosterViewHolder) {
            // Only a non-null item gets the poster type, so this return is reached only if items
            // changed between typing and binding.
            val media = item.item ?: return
            holder.label.text = item.title
            holder.itemView.background=ThemeColors.createPressedDrawable(holder.itemView.context,ThemeColors.primaryColor)
            // favBadge may be absent from the layout. A callback result of null or false hides the
            // badge.
            holder.favBadge?.visibility = if (visibilityCheck.invoke(media) == true) View.VISIBLE else View.GONE

            AppUtils.bindVisibility(holder.seenBadge, holder.watchedProgress, media)
            if (!item.logo.isBlank()) {
                val imageView = holder.poster
                imageView.visibility = View.VISIBLE

                val loader = ThemeColors.getImageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context).apply {
                    data(item.logo)
                    target(imageView)
                }.build()
                loader.enqueue(request)
            } else {
                // Disposing cancels any request still in flight for this recycled view, so an
                // older poster cannot arrive after clearing. INVISIBLE keeps the poster's space,
                // where GONE would collapse it.
                holder.poster.dispose()
                holder.poster.setImageDrawable(null)
                holder.poster.visibility = View.INVISIBLE
            }
            // The trailing 1 here and 0 in the plain branch match the row's view type.
            holder.itemView.setOnClickListener(
                ItemClickListener2(
                    this, item, 1
                )
            )
            holder.itemView.setOnFocusChangeListener(FocusAnimator(0))
            return
        }
        if (holder is MenuHolder) {
            holder.titleView.text = item.title
            holder.hintView.text = item.hint
            holder.hintView.visibility = if (item.hint.isBlank()) View.GONE else View.VISIBLE
            // The badge appears only on entries without a media item.
            holder.badgeView.visibility = if (item.item != null) View.GONE else View.VISIBLE
            val emojiView = holder.emojiView
            val imageView = holder.logoView
            // The emoji is used only when there is no logo. A blank logo is passed to the loader
            // as null rather than as the blank string.
            if (item.emoji.isNotEmpty() && item.logo.isBlank()) {
                emojiView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                emojiView.text = item.emoji
            } else {
                emojiView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                val imageData: String? = item.logo.ifBlank { null }

                val loader = ThemeColors.getImageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context).apply {
                    data(imageData)
                    target(imageView)
                }.build()
                loader.enqueue(request)
            }
            holder.itemView.setOnClickListener(
                ItemClickListener2(
                    this, item, 0
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 is the plain menu row, and any other value builds a poster row.
        if (viewType == 0) {
            val view =
                inflater.inflate(R.layout.item_custom_menu, parent, false)

            return MenuHolder(view)
        }
        val view = inflater.inflate(R.layout.item_poster, parent, false)
        val variant = ThemeColors.POSTER_8
        // This resizes the poster's parent container using the POSTER_8 variant and the scale for
        // this context.
        ThemeColors.scaleLayoutParams(
            variant,
            view.findViewById<View>(R.id.poster).parent as View,
            ThemeColors.getSizeScale(parent.context)
        )
        return PosterViewHolder(view)
    }

}
