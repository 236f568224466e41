/*
 * Reads a subtitle from the URI on the IO dispatcher, then applies the resulting track or, when
 * none comes back, shows an error message.
 */
package unnamed

import android.net.Uri
import com.brivetor.player.ui.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object SubtitleLoader {
    suspend fun load(activity: PlayerActivity, uri: Uri) {
        val track = withContext(Dispatchers.IO) { fetchSubtitleBlocking(activity, uri) }
        if (track == null) activity.showMessage(2200, "Não foi possível ler esta legenda (use .srt, .vtt ou .ass)")
        else activity.applySubtitle(track)
    }
}
