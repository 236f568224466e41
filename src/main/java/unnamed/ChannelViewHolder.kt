package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.play.player.R

/**
 * One row of the live channel list (item_live_channel / item_live_channel_tv): number, name,
 * logo, programme on air with its progress, catch-up mark and favourite mark.
 */
class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val numberView: TextView = view.findViewById(R.id.number)
    val nameView: TextView = view.findViewById(R.id.name)
    val logoView: ImageView = view.findViewById(R.id.channel_logo)
    val epgView: TextView = view.findViewById(R.id.channel_epg)
    val archiveView: TextView = view.findViewById(R.id.channel_archive)
    val progressView: ProgressBar = view.findViewById(R.id.channel_progress)
    val favouriteView: View = view.findViewById(R.id.fav_badge)
}
