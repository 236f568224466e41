package unnamed

import android.widget.Toast
import com.brivetor.player.ui.MultiViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rebuilds the multi-view tiles from the saved channel list, capped by the line's connection
 * count.
 */
suspend fun multiViewRestore(activity: MultiViewActivity) {
    val maxLinks = withContext(Dispatchers.IO) { loadMultiViewLinks(activity) }
    // Null means the line allows only one connection, so multi-view cannot run and the screen
    // closes.
    if (maxLinks == null) {
        Toast.makeText(activity, "Esta linha só permite uma ligação. O ecrã múltiplo precisa de duas ou mais.", Toast.LENGTH_LONG).show()
        activity.finish()
        return
    }
    activity.maxTiles = maxLinks

    val raw = activity.prefs.sharedPreferences.getString("multiview_channels", "") ?: ""
    // Saved ids are comma-separated. Blanks are dropped, at most maxTiles are restored, and ids no
    // longer in the channel list are skipped. For example, "a, ,b" restores a and b.
    raw.split(',').map { it.trim() }.filter { it.isNotBlank() }.take(activity.maxTiles)
        .forEach { id -> activity.channels.firstOrNull { it.itemId == id }?.let { activity.addTile(it, autoPlay = false) } }
    activity.selectedIndex = 0
    activity.updateVolumes(); activity.updateBorders(); activity.updateButtons()
    activity.tiles.firstOrNull()?.view?.requestFocus()
    Toast.makeText(activity, "Toque para ouvir. Mantenha premido para mudar, ampliar ou remover o canal. Cada quadro usa uma ligação da linha.", Toast.LENGTH_LONG).show()
    // If nothing was restored, the channel picker opens at once.
    if (activity.tiles.isEmpty()) activity.showChannelPicker(-1)
}
