package unnamed

import android.app.ActivityManager
import android.content.Context

import com.brivetor.player.ui.MultiViewActivity

class MultiViewLoader(private val activity: MultiViewActivity) {

    suspend fun load(): Int? {
        val activity = activity
        activity.channels = (CatalogCache(activity, activity.prefs.getUsername()).get(
            ContentType.LIVE
        )?.items ?: emptyList()).filter { !activity.locks.isItemLocked(it) }
        activity.channelNames = Array(activity.channels.size) { NameFormatter.format(activity.channels[it].streamName) }
        val conns = runCatching { activity.api.fetchAccountInfo().maxConnections }.getOrNull() ?: 0
        val requested =
            if ((activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice) 2
            else 4
        // A failed lookup counts as 0; e.g. 3 connections on a normal device gives 3, while 0 or
        // less gives 2 or 4.
        return when (conns) {
            1 -> null  // only one connection allowed
            in 2..Int.MAX_VALUE -> minOf(conns, requested)
            else -> requested
        }
    }
}
