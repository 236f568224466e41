/*
 * Fills the multi-view activity's channel list from the cached live catalog, drops locked items
 * and keeps normalized names at matching indices, then picks how many views to open from the
 * account's connection limit and the device's RAM class.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context

import com.brivetor.player.ui.MultiViewActivity

class MultiViewLoader(private val activity: MultiViewActivity) {

    suspend fun load(): Int? {
        val activity = activity
        @Suppress("UNCHECKED_CAST")
        activity.channels = ((CatalogCache(activity, activity.prefs.getUsername()).get(
            ContentType.LIVE
        )?.items as List<ListItem>?) ?: emptyList()).filter { !activity.store.isItemLocked(it) }
        activity.channelNames = Array(activity.channels.size) { CommonUtils.normalize(activity.channels[it].name) }
        val conns = runCatching { activity.api.fetchAccountInfo().max }.getOrNull() ?: 0
        val requested =
            if ((activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice) 2
            else 4
        // A limit of 3 on a normal device gives 3, a limit of 9 gives 4, and a failed fetch (0)
        // keeps 2 or 4.
        return when (conns) {
            1 -> null  // only one connection allowed
            in 2..Int.MAX_VALUE -> minOf(conns, requested)
            else -> requested
        }
    }
}
