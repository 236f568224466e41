package unnamed

import android.app.Activity
import android.content.DialogInterface

/**
 * "Sim" of the quick setup's last step ("Avisar de novidades"): runs [askNotify] (turns the
 * notices on, asking for the permission where needed), then ends the wizard (finishSettings).
 */
class NotifyChoice(
    private val activity: Activity,
    private val prefs: PlayerSettings,
    private val askNotify: () -> Unit,
    private val finished: () -> Unit,
    private val firstId: Int,
    private val secondId: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (activity.isFinishing) return
        askNotify()
        finishSettings(prefs, finished, firstId, secondId)
    }
}

/**
 * End of the quick setup: [finished] runs (the caller redraws the screen) when the text scale or
 * the icon size now differ from [initialTextScale] / [initialIconSize], the values in effect when
 * the wizard began.
 */
fun finishSettings(prefs: PlayerSettings, finished: () -> Unit, initialTextScale: Int, initialIconSize: Int) {
    if (prefs.getTextScale() != initialTextScale || prefs.getIconSize() != initialIconSize) {
        finished()
    }
}
