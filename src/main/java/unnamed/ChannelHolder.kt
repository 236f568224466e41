package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.play.player.R

/** A row of the player's channel list (ChannelListAdapter2): number, name, programme, progress, logo. */
class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
    val number: TextView = view.findViewById(R.id.number)
    val name: TextView = view.findViewById(R.id.name)
    val program: TextView = view.findViewById(R.id.program)
    val progress: ProgressBar = view.findViewById(R.id.progress)
    val poster: ImageView = view.findViewById(R.id.poster)
}
