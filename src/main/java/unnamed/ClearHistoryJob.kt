/*
 * Clears history through ActivityNavigator on the IO dispatcher, then shows a short toast.
 * ClearHistoryJob wraps this as a coroutine body and drops the continuation argument.
 */
package unnamed

import android.widget.Toast
import com.brivetor.player.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun clearHistoryJob(activity: SettingsActivity) {
    withContext(Dispatchers.IO) { ActivityNavigator(activity).clearHistory() }
    // This line runs only after withContext returns, back on the caller's dispatcher, and only if
    // clearHistory did not throw.
    Toast.makeText(activity, "Histórico limpo", Toast.LENGTH_SHORT).show()
}

/** [clearHistoryJob] as a coroutine body (the "Limpar" button of the clear-history dialog). */
class ClearHistoryJob(private val activity: SettingsActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = clearHistoryJob(activity)
}
