/*
 * Handles the positive button for two steps of the wizard. Each press writes the value held in the
 * shared IntRef to prefs, then either builds the next AlertDialog with a new listener or ends
 * through finishSettings. The IntRef links the single-choice click lambda to this listener. The
 * saved value is whatever the last tapped item set, or the starting value if nothing was tapped.
 * firstId and secondId pass unchanged into every finishSettings call.
 */
package unnamed

import android.app.UiModeManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref.IntRef

/**
 * Positive-button listener for a settings wizard. Mode 0 saves the text scale and opens the
 * icon-size step. Any other mode saves the icon size, then finishes on TV devices or asks about
 * notifications. firstId and secondId are the text scale and icon size in effect when the wizard
 * began (see finishSettings); AppHelpers.showVpnChoice opens the first step.
 */
class SettingsDialogListener(
    private val prefs: PlayerSettings,
    private val choice: IntRef,
    private val activity: AppCompatActivity,
    private val finished: () -> Unit,
    private val firstId: Int,
    private val secondId: Int,
    private val askNotify: () -> Unit,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        which: Int,
    ) {
        when (mode) {
            0 -> {
                // The value is clamped to 0..2, so a choice of 5 is stored as 2 and a choice of -1
                // as 0.
                prefs.prefs
                    .edit()
                    .putInt("text_scale", choice.element.coerceIn(0, 2))
                    .apply()
                // A new IntRef starts at the saved icon size. The list preselects that size's
                // index in ThemeColors.iconSizes; indexOf gives -1 when the size is absent, which
                // leaves no item checked.
                val selected = IntRef()
                selected.element = prefs.getIconSize()
                activity
                    .let { activity ->
                        AlertDialog.Builder(activity).apply {
                            setTitle("Tamanho dos ícones")
                            setCancelable(false)
                            setSingleChoiceItems(
                                arrayOf("Pequeno", "Normal", "Grande"),
                                ThemeColors.iconSizes.indexOf(selected.element),
                                { _, which -> selected.element = ThemeColors.iconSizes[which] },
                            )
                            // The next step reuses this class with mode 1 and the new IntRef, so
                            // the else branch below handles its button press.
                            setPositiveButton(
                                "Seguinte",
                                SettingsDialogListener(prefs, selected, activity, finished, firstId, secondId, askNotify, 1),
                            )
                            setNegativeButton("Saltar") { _, _ -> finishSettings(prefs, finished, firstId, secondId) }
                        }
                    }.show()
                return
            }

            else -> {
                prefs.prefs
                    .edit()
                    .putInt("icon_size", choice.element.coerceIn(0, 2))
                    .apply()
                // On TV-like devices the notification question is skipped: any one of the three
                // checks leads straight to finishSettings.
                val uiModeManager = activity.getSystemService("uimode") as UiModeManager
                val packageManager = activity.packageManager
                val currentModeType = uiModeManager.currentModeType
                val tvMode = currentModeType == 4
                if (tvMode || packageManager.hasSystemFeature("android.software.leanback") ||
                    packageManager.hasSystemFeature("android.hardware.type.television")
                ) {
                    finishSettings(prefs, finished, firstId, secondId)
                    return
                }
                activity
                    .let { activity ->
                        AlertDialog.Builder(activity).apply {
                            setTitle("Avisar de novidades")
                            setMessage("Receba uma notificação quando houver filmes, séries ou canais novos.")
                            setCancelable(false)
                            // Only the Sim button goes through NotifyChoice with askNotify.
                            // Declining ends the wizard the same way the TV path does.
                            setPositiveButton("Sim", NotifyChoice(activity, prefs, askNotify, finished, firstId, secondId))
                            setNegativeButton("Agora não") { _, _ -> finishSettings(prefs, finished, firstId, secondId) }
                        }
                    }.show()
                return
            }
        }
    }
}
