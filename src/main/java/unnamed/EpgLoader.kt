/*
 * Fills the EPG screen once its channels are loaded: loading runs on the IO dispatcher, and
 * everything after it resumes on the caller's context, which has to be the main thread because it
 * touches views. After loading it notifies the adapter, rebuilds the time ruler, applies the day
 * offset from the launch intent and scrolls the list to the requested channel.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivetor.player.ui.EpgActivity
import com.play.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Loads the channel list of [EpgActivity] off the main thread, then fills the
 * adapter and the 48 half-hour labels of the time track and scrolls the list
 * to the channel passed as `streamId`.
 */
suspend fun EpgLoader(activity: EpgActivity, progress: ProgressBar) {
    activity.channels = withContext(Dispatchers.IO) { activity.load() }
    progress.visibility = View.GONE
    // With no channels only the empty view is shown; the ruler, day offset and scroll steps are
    // all skipped.
    if (activity.channels.isEmpty()) {
        activity.findViewById<TextView>(R.id.empty).visibility = View.VISIBLE
    } else {
        activity.adapter.notifyDataSetChanged()
        activity.timeTrack.removeAllViews()
        activity.timeTrack.layoutParams =
            activity.timeTrack.layoutParams.apply { width = (activity.getPixelsPerHour() * 1440).toInt() }
        for (half in 0 until 48) {
            val label = TextView(activity)
            // half 0 gives 00:00, half 5 gives 02:30, half 47 gives 23:30.
            label.text = String.format(
                Locale.getDefault(), "%02d:%02d", half / 2,
                if (half % 2 == 0) 0 else 30
            )
            label.setTextColor(ThemeColors.textColorFor(activity.prefs.surfaceColor))
            label.textSize = if (activity.isTv()) 13f else 11f
            label.gravity = Gravity.CENTER_VERTICAL
            label.setPadding(activity.dpToPx(9f).toInt(), 0, 0, 0)
            label.background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                setStroke(1, 0x1827313C)
            }
            activity.timeTrack.addView(
                label,
                LinearLayout.LayoutParams((activity.getPixelsPerHour() * 30).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        // A catchup launch starts the grid one day back (-1); otherwise it shows today (0).
        activity.setDayOffset(
            if (activity.intent.getBooleanExtra("catchup", false)) -1 else 0,
            false
        )
        val selId = activity.intent.getStringExtra("streamId")
            ?: ""
        // No matching itemId gives -1, which falls back to the first channel below.
        var index = activity.channels.indexOfFirst { e: ListItem -> e.itemId == selId }
        if (index < 0) index = 0
        val lm = activity.list.layoutManager as? LinearLayoutManager
        lm?.scrollToPositionWithOffset(index, 0)
        if (activity.isTv()) {
            // On TV only, EpgListTask is posted with the same index 120 ms later, after the scroll
            // request above.
            activity.list.postDelayed(EpgListTask(activity, index, 2), 120)
        }
    }
}
