package unnamed

import com.brivetor.player.ui.VlcPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the source description for a VLC error in the background, then shows the
 * error only if the activity is still alive and showing the same playback.
 */
class VlcErrorCoroutine(
    private val activity: VlcPlayerActivity,
    private val playerId: Int,
    private val hasAlternatives: Boolean,
    private val sourceName: String
) {

    suspend fun run() {
        val fallbackName = withContext(Dispatchers.IO) {
            StreamOpenCoroutine(activity, sourceName, null).invokeSuspend(Unit) as String
        }
        // The lookup can outlast the screen or a switch to another stream. Showing the error then
        // would describe the wrong playback.
        if (activity.destroyed || playerId != activity.loadAttempts) return

        // The loading indicator is hidden first so it does not stay visible under the error.
        activity.showLoading("", false)
        activity.showError(
            if (!hasAlternatives) "VLC · $fallbackName · Nenhum servidor alternativo disponível."
            else "VLC · $fallbackName · Verifique a ligação e tente novamente.",
            true
        )
    }
}
