/*
 * Fetches the line's account data on the IO dispatcher, then hides the progress bar and rebuilds
 * the container as label/value rows. Expiry is read as Unix seconds, with zero or less meaning no
 * limit. The rows turn red, amber or the accent colour from the status, the days left, the
 * connection use and the trial flag.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.brivetor.player.ui.SettingsActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class LineInfoCoroutine(
    private val progressBar: ProgressBar,
    private val container: LinearLayout,
    private val activity: SettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Accepts a continuation only to match the launch signature, and then ignores it.
     */
    constructor(progressBar: ProgressBar, container: LinearLayout, activity: SettingsActivity, completion: Continuation<*>?) :
        this(progressBar, container, activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val acc = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            // Any exception from the fetch becomes null, which leads to the single warning row
            // below.
            runCatching { activity.sessionInfo.fetchAccountInfo() }.getOrNull()
        }
        progressBar.visibility = View.GONE
        container.removeAllViews()
        if (acc == null) {
            activity.addPairRow(container, "Estado", "Não foi possível atualizar os dados da linha", warningColor(activity.prefs))
        } else {
            val now = System.currentTimeMillis()
            // Expires is in seconds, so it is scaled to milliseconds before it is compared with
            // the clock.
            val expired = acc.expires > 0L && acc.expires * 1000L < now
            // Remaining days, rounded up
            val days = if (acc.expires > 0L && !expired)
                ((acc.expires * 1000L - now + 86_399_999L) / 86_400_000L).toInt()
            else -1
            val expText = when {
                acc.expires <= 0L -> "Sem limite"
                expired -> SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    .format(Date(acc.expires * 1000L)) + " (expirada)"
                else -> SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    .format(Date(acc.expires * 1000L)) + " ($days dias)"
            }
            val green = 0xFF59C88B.toInt()
            val red = 0xFFEF6464.toInt()
            val amber = 0xFFF0B35A.toInt()
            activity.addPairRow(container, "Utilizador", acc.user, null)
            activity.addPairRow(
                container, "Estado", acc.status.ifBlank { "—" },
                if (acc.status.equals("Active", ignoreCase = true)) green else red,
            )
            activity.addPairRow(
                container, "Validade", expText,
                when {
                    // Seven days or fewer left gives amber. A value of 0 occurs only when the
                    // expiry equals the current millisecond.
                    days in 0..7 -> amber
                    // Expired lines hit this branch because their days value is -1.
                    acc.expires > 0L && days < 0 -> red
                    else -> null
                },
            )
            // With a max of zero or less, "?" is shown and the connections row is never red.
            val max = if (acc.max > 0) acc.max.toString() else "?"
            activity.addPairRow(
                container, "Ligações", "${acc.active} de $max",
                if (acc.max > 0 && acc.active >= acc.max) red else null,
            )
            // The trial row appears only for trial accounts.
            if (acc.trial) {
                activity.addPairRow(container, "Tipo", "Teste", accentColor(activity.prefs))
            }
        }
    }
}

// Amber, the colour the rows below use for "expiring soon".
private fun warningColor(prefs: PlayerSettings): Int = 0xFFF0B35A.toInt()

// The accent, made readable on the screen's surface.
private fun accentColor(prefs: PlayerSettings): Int = ThemeColors.ensureContrast(prefs.getAccentColor(), prefs.getSurfaceColor())
