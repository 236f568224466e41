package unnamed

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.brivetor.player.ui.VlcPlayerActivity
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia

/** The result of VlcPlayerActivity's subtitle-file picker (its `resultLauncher`): the file is added to the playing media. */
class VlcSubtitleFileResult(private val a: VlcPlayerActivity) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val player: MediaPlayer = a.mediaPlayer ?: return
        if (result is Uri) { player.addSlave(IMedia.Slave.Type.Subtitle, result, true); a.showHint("Legenda adicionada") }
    }
}
