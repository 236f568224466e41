/*
 * Opens a category in the player's zapper. It shows a loading subtitle and loads the category's
 * live streams on the IO dispatcher. If the request is still current and the player is in category
 * mode, it stores the built list and opens it. It implements a suspend function type, so an
 * instance can be passed where a coroutine block is expected.
 */
package unnamed

import android.widget.TextView
import com.brivetor.player.ui.PlayerActivity
import com.play.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZapperChannelOpener(private val activity: PlayerActivity, private val channel: Category, private val requestId: Int) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = open()

    suspend fun open() {
        val player = activity
        val category = channel
        val request = requestId
        player.findViewById<TextView>(R.id.zapper_subtitle).text = "A abrir ${category.name}…"
        @Suppress("UNCHECKED_CAST")
        val list = withContext(Dispatchers.IO, LoadLiveStreamCoroutine(player, category, null) as suspend kotlinx.coroutines.CoroutineScope.() -> List<ListItem>)
        if (request != player.zapperRequestId || player.mode != PlayerMode.CATEGORIES) return
        val built = player.buildZapperList(list)
        if (built.isEmpty()) {
            player.showMessage("Categoria vazia")
            return
        }
        player.zapperItems = built
        player.zapperCategory = category.name
        // indexOfFirst yields -1 when the selected item is not in this category.
        val idx = built.indexOfFirst { it.itemId == player.selectedItemId }
        player.zapperIndex = idx
        player.openCategory(category.name, built, startChannelDetail = false)
    }
}
