/*
 * Loads channel categories on the IO dispatcher. If the request is still current in category mode,
 * it fills the zapper list with a leading all-channels entry plus the categories, then focuses the
 * first row.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.brivetor.player.ui.PlayerActivity
import com.play.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZapperListLoader(private val requestId: Int, private val activity: PlayerActivity) {
    suspend fun load() {
        val player = activity
        val result = withContext(Dispatchers.IO) { loadChannels(player) }
        if (requestId != player.zapperRequestId ||
                        player.mode != PlayerMode.CATEGORIES
        )
                return
        // "All channels" entry goes first, followed by the loaded categories
        val sorted = listOf(Category("", "Todos os canais", "")) + result
        with(player.findViewById<RecyclerView>(R.id.zapper_list)) {
            adapter =
                    CategoryAdapter2(
                            ArrayList(sorted),
                            player.prefs.getAccentColor(),
                            CategoryClickAction(player, 2),
                            PlayerSelectionAction(result, player, 4) as (Category) -> Unit
                    )
            scrollToPosition(0)
            // Posted so focus is requested only after the list has laid out its first child.
            post { getChildAt(0)?.requestFocus() }
        }
    }
}
