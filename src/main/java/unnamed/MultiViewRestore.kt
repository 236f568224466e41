package unnamed

import android.widget.Toast
import com.brivetor.player.ui.MultiViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The restore as a coroutine body, so MultiViewActivity can launch it from Java
 * (`launch(scope, ..., new MultiViewRestore(this, null))`); the second argument is unused.
 */
class MultiViewRestore(private val activity: MultiViewActivity, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = multiViewRestore(activity)
}

/**
 * Loads the live channels and the line's connection cap (see [MultiViewLoader]): null when the
 * line allows a single connection, else the number of tiles.
 */
suspend fun loadMultiViewLinks(activity: MultiViewActivity): Int? = MultiViewLoader(activity).load()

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

    val raw = activity.prefs.prefs.getString("multiview_channels", "") ?: ""
    // Saved ids are comma-separated. Blanks are dropped, at most maxTiles are restored, and ids no
    // longer in the channel list are skipped. For example, "a, ,b" restores a and b.
    raw.split(',').map { it.trim() }.filter { it.isNotBlank() }.take(activity.maxTiles)
        .forEach { id -> activity.channels.firstOrNull { it.id == id }?.let { activity.addTile(it, false) } }
    activity.selectedIndex = 0
    activity.updateVolumes(); activity.updateBorders(); activity.updateButtons()
    activity.tiles.firstOrNull()?.view?.requestFocus()
    Toast.makeText(activity, "Toque para ouvir. Mantenha premido para mudar, ampliar ou remover o canal. Cada quadro usa uma ligação da linha.", Toast.LENGTH_LONG).show()
    // If nothing was restored, the channel picker opens at once.
    if (activity.tiles.isEmpty()) activity.showChannelPicker(-1)
}
