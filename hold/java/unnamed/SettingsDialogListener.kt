package unnamed

import android.app.UiModeManager
import android.content.DialogInterface

/**
 * Positive-button listener for a settings wizard. Mode 0 saves the text scale and opens the
 * icon-size step. Any other mode saves the icon size, then finishes on TV devices or asks about
 * notifications.
 */
class SettingsDialogListener(
    private val prefs: PlayerSettings,
    private val choice: IntRef,
    private val activity: BaseActivity,
    private val finished: ListItemAction,
    private val firstId: Int,
    private val secondId: Int,
    private val askNotify: ListItemAction,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        which: Int,
    ) {
        when (mode) {
            0 -> {
                // Clamped to 0..2, matching the three choices offered.
                prefs.prefs
                    .edit()
                    .putInt("text_scale", Closeables.clamp(choice.value, 0, 2))
                    .apply()
                // A fresh holder keeps the icon-size selection apart from the text-scale choice
                // already saved.
                val selected = IntRef()
                selected.value = prefs.getIconSize()
                activity
                    .let { activity ->
                        AlertDialogBuilder(activity).apply {
                            setTitle("Tamanho dos ícones")
                            // The dialog is not cancelable, so the user must go on or skip and
                            // cannot leave the wizard halfway.
                            setCancelable(false)
                            setSingleChoiceItems(
                                arrayOf("Pequeno", "Normal", "Grande"),
                                ArrayUtils.indexOf(AppConfig.sizeSteps, selected.value),
                                SettingsDialogListener2(selected, 1),
                            )
                            setPositiveButton(
                                "Seguinte",
                                SettingsDialogListener(prefs, selected, activity, finished, firstId, secondId, askNotify, 1),
                            )
                            setNegativeButton("Saltar", DismissListener(prefs, finished, firstId, secondId, 1))
                        }
                    }.show()
                return
            }

            else -> {
                prefs.prefs
                    .edit()
                    .putInt("icon_size", Closeables.clamp(choice.value, 0, 2))
                    .apply()
                // "uimode" is Context.UI_MODE_SERVICE.
                val uiModeManager = activity.getSystemService("uimode") as UiModeManager
                val packageManager = activity.packageManager
                val currentModeType = uiModeManager.currentModeType
                // 4 is Configuration.UI_MODE_TYPE_TELEVISION.
                val tvMode = currentModeType == 4
                // TV devices skip the notification prompt and end the wizard directly.
                if (tvMode || packageManager.hasSystemFeature("android.software.leanback") ||
                    packageManager.hasSystemFeature("android.hardware.type.television")
                ) {
                    finishSettings(prefs, finished, firstId, secondId)
                    return
                }
                activity
                    .let { activity ->
                        AlertDialogBuilder(activity).apply {
                            setTitle("Avisar de novidades")
                            setMessage("Receba uma notificação quando houver filmes, séries ou canais novos.")
                            setCancelable(false)
                            setPositiveButton("Sim", NotifyChoice(activity, prefs, askNotify, finished, firstId, secondId))
                            setNegativeButton("Agora não", DismissListener(prefs, finished, firstId, secondId, 2))
                        }
                    }.show()
                return
            }
        }
    }
}
