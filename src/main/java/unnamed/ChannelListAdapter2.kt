/*
 * Binds a list of channels with number, name, poster and a placeholder programme line,
 * highlighting the one whose id equals currentId. Each bind asks epgLoader for that channel's
 * programme, passing an EpgCallback tied to the holder and position. Colours derived from
 * accentColor are computed once per adapter. Rows get either a TV drawable or a themed selector
 * background, plus a click listener, when created.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.load
import coil.size.Precision
import com.play.player.R

class ChannelListAdapter2(
        val channels: ArrayList<ListItem>,
        private val accentColor: Int,
        private val currentId: String,
        private val epgLoader: (String, EpgCallback) -> Unit,
        val onChannelClick: (ListItem) -> Unit
) : RecyclerView.Adapter<ChannelHolder>() {
    /**
     * Accent adjusted for contrast against the primary colour; the same value feeds the progress
     * tint and the selected name colour.
     */
    private val progressTint =
            ColorStateList.valueOf(ThemeColors.ensureContrast(accentColor, ThemeColors.primaryColor))

    private val selectedColor =
            ThemeColors.ensureContrast(accentColor, ThemeColors.primaryColor)

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
        val item = channels[position]
        // Non-positive numbers fall back to the 1-based position: number 0 at position 4 shows 5.
        val numberValue = item.number.takeIf { it > 0 } ?: (position + 1)
        holder.number.text = "$numberValue"
        holder.name.text = item.itemName
        with(holder.program) {
            // Reset on every bind, so a recycled row does not keep the previous channel's
            // programme text.
            text = "A carregar programação…"
            visibility = View.VISIBLE
        }
        holder.progress.visibility = View.GONE
        // A blank icon cancels any pending load on the recycled view and clears the image;
        // otherwise the icon loads at exactly 192x192.
        if (item.iconRes.isBlank()) holder.poster.run { dispose(); setImageDrawable(null) }
           else holder.poster.load(item.iconRes) {
              size(192, 192)
              precision(Precision.EXACT)
           }
        val isSelected = item.itemId == currentId
        // Unselected names use a fixed light grey.
        holder.name.setTextColor(if (isSelected) selectedColor else 0xFFE6E9ED.toInt())
        holder.itemView.isSelected = isSelected
        epgLoader(item.itemId, EpgCallback(holder, position, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder {
        val layoutId = if (ThemeColors.isTelevision(parent.context))
                        R.layout.item_channel_tv
                else R.layout.item_channel
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Adjusts the heights of the row and of the poster's parent by the context's text scale
        // before the holder is built.
        ThemeColors.adjustHeights(view, view.findViewById<View>(R.id.poster).parent as View, ThemeColors.getTextScale(parent.context))
        val channelHolder = ChannelHolder(view)
        val backgroundRes = when {
            ThemeColors.isTelevision(parent.context) -> {
                parent.context.getDrawable(R.drawable.channel_tv_item)
            }
            else -> {
                val themed = ThemeColors.createSelectorDrawable(parent.context, accentColor, ThemeColors.primaryColor)
                themed
            }
        }
        view.background = backgroundRes
        channelHolder.progress.progressTintList = progressTint
        view.setOnClickListener(ActionClickListener(channelHolder, this, 13))
        return channelHolder
    }
}
