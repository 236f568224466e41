package unnamed

import com.brivetor.player.ui.SettingsActivity

/**
 * Result of an update check started from the settings ("Procurar atualizações", kind 1). The
 * updater shows its own dialog when a newer version exists; this only ends the "A procurar…"
 * state of the row: a failure (a Throwable) reads "Não foi possível verificar", no result (null or
 * false) "A app está atualizada", and a found update (the update info, or true) "Nova versão
 * disponível".
 */
class SettingsUpdateCallback(private val activity: SettingsActivity, private val kind: Int) : SingleArgFunction {
    override fun invoke(result: Any?): Any? {
        activity.pending = false
        if (activity.isFinishing || activity.isDestroyed) return Unit
        when {
            result is Throwable -> activity.updateStateText("Não foi possível verificar", false)
            result == null || result == false || result == Unit -> activity.updateStateText("A app está atualizada", false)
            else -> activity.updateStateText("Nova versão disponível", true)
        }
        return Unit
    }
}
