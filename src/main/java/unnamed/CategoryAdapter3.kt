package unnamed

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the live channel list adapter: rows of [T] kept in [differ] (submitList diffs them in
 * the background), shown in [ChannelViewHolder]s.
 */
abstract class CategoryAdapter3<T : Any>(diffCallback: DiffUtil.ItemCallback<*>) : RecyclerView.Adapter<ChannelViewHolder>() {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val differ: AsyncListDiffer<T> = AsyncListDiffer(this, diffCallback as DiffUtil.ItemCallback<T>)

    val currentList: List<T>
        get() = differ.currentList

    fun getItem(position: Int): T = differ.currentList[position]

    override fun getItemCount(): Int = differ.currentList.size
}
