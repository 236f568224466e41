/*
 * Binds live channel rows for a diff-based list adapter, each showing a zero-padded number, name,
 * logo, archive and favourite markers, and the current EPG programme with a progress bar.
 * onCreateViewHolder picks the TV or phone layout, colours the texts from colorStart and colorEnd,
 * and wires click, long-click, focus and (on TV) key handling to the four callbacks. Full binds go
 * through bindItem, while setSelectedId, updateEpg and the "favourite" payload redraw only part of
 * a row. EPG entries come from epgMap first and from epgCache on a miss.
 */
package unnamed

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.request.ImageRequest
import coil.transition.Transition
import com.play.player.R

class LiveChannelAdapter(
    private val colorStart: Int,
    private val colorEnd: Int,
    @JvmField val epgCache: EpgCache,
    // LiveActivity passes LiveActivityHandler 4 (select), 5 (play), 6 (favourites menu), 7 (is
    // favourite) in this order.
    private val onItemFocus: SingleArgFunction,
    private val onItemClick: SingleArgFunction,
    private val onItemLongClick: SingleArgFunction,
    private val isFavourite: SingleArgFunction
) : CategoryAdapter3<ListItem>(diffCallback) {

    companion object {
        private val diffCallback = ItemDiffCallback(1) // static diff callback
    }

    private val faintTextColor = ThemeColors.ensureContrast(colorStart, colorEnd)
    /**
     * Id of the row drawn as selected; change it only through setSelectedId, which redraws both
     * the previous and the new row.
     */
    private var selectedId = ""
    /**
     * EPG entries by channel id, written by updateEpg and by bindEpg after a cache hit; a missing
     * key or a stored null both make bindEpg ask epgCache again.
     */
    @JvmField val epgMap = LinkedHashMap<String, EpgEntry?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val context = parent.context
        val layoutId = if (ThemeColors.isTelevision(context)) R.layout.item_live_channel_tv else R.layout.item_live_channel
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        val layout = view.findViewById<View>(R.id.channel_logo).parent as View
        ThemeColors.adjustHeights(view, layout, ThemeColors.getTextScale(context))
        val holder = ChannelViewHolder(view) // passes view as itemView

        if (ThemeColors.isTelevision(context)) {
            // Centre or Enter press sets the pressed state and release clicks and clears it. Held
            // until the long press, the key long-clicks instead and the release only clears it. Key
            // repeats are consumed. Every other key returns false, so D-pad navigation still
            // reaches the list.
            view.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && 
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event.repeatCount == 0) {
                        v.isPressed = true
                    } else if (event.isLongPress && v.isPressed) {
                        v.isPressed = false
                        v.performLongClick()
                    }
                    true
                } else if (event.action == KeyEvent.ACTION_UP &&
                           (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (v.isPressed) v.performClick()
                    v.isPressed = false
                    true
                } else {
                    false
                }
            }
        }
        view.background = ThemeColors.createSelectorDrawable(context, colorStart, colorEnd)

        // With duplicated parent state these children take the row's pressed, focused and selected
        // state, so their colour lists switch together with the selector background.
        val numColors = arrayOf(holder.numberView, holder.nameView, holder.epgView, holder.archiveView, holder.progressView)
        for (v in numColors) {
            v.isDuplicateParentStateEnabled = true
        }
        
        // The number, name and EPG colours start from theme attributes, while the archive label
        // and the progress tint start from ensureContrast(colorStart, colorEnd).
        val numColor = ThemeColors.createTextColorList(ThemeHelper.resolveColorAttr(context, R.attr.cOnSurfaceFaint), colorStart, colorEnd, 200)
        holder.numberView.setTextColor(numColor)

        val nameColor = ThemeColors.createTextColorList(ThemeHelper.resolveColorAttr(context, R.attr.cOnSurface), colorStart, colorEnd, 255)
        holder.nameView.setTextColor(nameColor)

        val epgColor = ThemeColors.createTextColorList(ThemeHelper.resolveColorAttr(context, R.attr.cOnSurfaceMuted), colorStart, colorEnd, 220)
        holder.epgView.setTextColor(epgColor)

        val archColor = ThemeColors.createTextColorList(faintTextColor, colorStart, colorEnd, 255)
        holder.archiveView.setTextColor(archColor)

        val progressTint = ThemeColors.createTextColorList(ThemeColors.ensureContrast(colorStart, colorEnd), colorStart, colorEnd, 255)
        holder.progressView.progressTintList = progressTint

        view.setOnClickListener {
            // The position is read when the event happens because a recycled holder shows
            // different items over time; NO_POSITION, as while the row is being removed, is
            // ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = getItem(position)
                onItemClick.invoke(item)
                onItemFocus.invoke(item)
            }
        }
        view.setOnLongClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemLongClick.invoke(getItem(position))
            }
            // Returning true even without a position consumes the long press, so no ordinary click
            // follows it.
            true
        }
        view.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemFocus.invoke(getItem(position))
                }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = getItem(position)
        bindItem(holder, item, position)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list redraws the whole row; otherwise only the named parts are updated,
        // and one call can carry several payloads merged from separate notifications.
        if (payloads.isEmpty()) {
            bindItem(holder, getItem(position), position)
        } else {
            val item = getItem(position)
            if (payloads.contains("select")) {
                holder.itemView.isSelected = (item.id == selectedId)
            }
            if (payloads.contains("epg")) {
                bindEpg(holder, item)
            }
            if (payloads.contains("favourite")) {
                holder.favouriteView.visibility = if (isFavourite(item) as Boolean) View.VISIBLE else View.GONE
            }
        }
    }

    private fun bindItem(holder: ChannelViewHolder, item: ListItem, position: Int) {
        // The item's own number wins when positive, else the 1-based position is used: number 7
        // shows 007, number 0 at position 4 shows 005, and 1234 stays 1234 since padStart only
        // lengthens.
        holder.numberView.text = (if (item.number > 0) item.number else position + 1).toString().padStart(3, '0')
        holder.nameView.text = item.name

        val icon = item.icon
        if (!icon.isBlank()) {
            val loader = ThemeColors.imageLoader(holder.logoView.context)
            val request = ImageRequest.Builder(holder.logoView.context)
                .data(icon)
                .target(holder.logoView)
                .size(192, 192)
                .transitionFactory(Transition.Factory.NONE)
            loader.enqueue(request.build())
        } else {
            // Without an icon, any request still running for this recycled ImageView is cancelled
            // so an earlier item's logo cannot arrive late, then the image is cleared.
            holder.logoView.dispose()
            holder.logoView.setImageDrawable(null)
        }

        holder.archiveView.visibility = if (item.archiveDays > 0) View.VISIBLE else View.GONE
        holder.favouriteView.visibility = if (isFavourite(item) as Boolean) View.VISIBLE else View.GONE
        holder.itemView.isSelected = (item.id == selectedId)

        bindEpg(holder, item)
    }

    private fun bindEpg(holder: ChannelViewHolder, item: ListItem) {
        var entry = epgMap[item.id]
        if (entry == null) {
            entry = epgCache.getProgram(item.id)
            if (entry != null) epgMap[item.id] = entry
        }
        // An expired entry is shown as none (placeholder text, progress 0, bar INVISIBLE so it
        // keeps its space) but stays in epgMap until updateEpg replaces it.
        entry = entry.takeIf { it == null || !it.isExpired() }
        holder.epgView.text = entry?.title ?: "Sem informação EPG"
        holder.progressView.progress = entry?.progressPercent() ?: 0
        holder.progressView.visibility = if (entry != null) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Both rows get a "select" notification: moving from id a at row 2 to id b at row 5 redraws
     * rows 2 and 5; an id not in currentList is skipped, and passing the current id notifies its
     * row twice.
     */
    fun setSelectedId(id: String) {
        val old = selectedId
        selectedId = id
        val l = currentList
        val pos1 = l.indexOfFirst { it.id == old }
        if (pos1 >= 0) notifyItemChanged(pos1, "select")
        val pos2 = l.indexOfFirst { it.id == id }
        if (pos2 >= 0) notifyItemChanged(pos2, "select")
    }

    fun updateEpg(id: String, entry: EpgEntry?) {
        // The entry is stored even when no row has this id, so a later full bind uses it; storing
        // null makes the next bind fall back to epgCache.
        epgMap[id] = entry
        val pos = currentList.indexOfFirst { it.id == id }
        if (pos >= 0) notifyItemChanged(pos, "epg")
    }

    /** The row of [item] was chosen (as a click on it does): reports the click, then the focus. */
    fun onItemSelected(item: ListItem) {
        onItemClick.invoke(item)
        onItemFocus.invoke(item)
    }

    /** The row of [item] took focus. */
    fun onItemFocused(item: ListItem) {
        onItemFocus.invoke(item)
    }
}
