package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref.IntRef

/** Settings flows shared by several rows. */
object AppHelpers {
    /**
     * "Configuração rápida": text size, then icon size, then (phones only) whether to be told of
     * new content; the steps after the first are SettingsDialogListener's. Each step is stored
     * when "Seguinte" is pressed; "Saltar" keeps the current value. [finished] runs at the end
     * when a size changed (to redraw with the new sizes); [askNotify] runs when the user wants the
     * notices (it asks for the permission where needed).
     */
    @JvmStatic
    fun showVpnChoice(activity: AppCompatActivity, prefs: PlayerSettings, finished: () -> Unit, askNotify: () -> Unit) {
        val startScale = prefs.getTextScale()
        val startIcons = prefs.getIconSize()
        val choice = IntRef()
        choice.element = startScale
        // Skipping stores the unchanged scale and goes on to the icon-size step.
        val unchanged = IntRef()
        unchanged.element = startScale
        AlertDialog.Builder(activity)
            .setTitle("Tamanho do texto")
            .setCancelable(false)
            .setSingleChoiceItems(arrayOf("Normal", "Grande", "Muito grande"), startScale) { _, which -> choice.element = which }
            .setPositiveButton("Seguinte", SettingsDialogListener(prefs, choice, activity, finished, startScale, startIcons, askNotify, 0))
            .setNegativeButton("Saltar", SettingsDialogListener(prefs, unchanged, activity, finished, startScale, startIcons, askNotify, 0))
            .show()
    }
}
