package unnamed

import android.view.View

/**
 * Receives the programme on air for a row of ChannelListAdapter2 (kind 1) and shows it, with its
 * progress, when the holder still shows the row it was bound for; null means no guide.
 */
class EpgCallback(val holder: ChannelHolder, val position: Int, val kind: Int) : (EpgEntry?) -> Unit {
    override fun invoke(entry: EpgEntry?) {
        if (holder.bindingAdapterPosition != position) return
        if (entry == null) {
            holder.program.text = "Sem programação"
            holder.progress.visibility = View.GONE
            return
        }
        holder.program.text = "${entry.timeRange()}  ${entry.title}"
        holder.progress.progress = entry.progressPercent()
        holder.progress.visibility = if (entry.isLive) View.VISIBLE else View.GONE
    }
}
