/*
 * Runs SettingsPrefsCoroutine on the IO dispatcher, reads its result as a byte count, then shows a
 * long toast with that amount. ClearCacheJob wraps this as a coroutine body, and its second
 * constructor ignores the continuation.
 */
package unnamed

import android.widget.Toast
import com.brivetor.player.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun clearCacheJob(activity: SettingsActivity) {
    @Suppress("UNCHECKED_CAST")
    val bytesFreed = withContext(Dispatchers.IO, SettingsPrefsCoroutine(activity, null) as suspend CoroutineScope.() -> Any?) as Long
    // MB keeps one decimal, and KB is cut down by integer division. For example, 1,572,864 bytes
    // gives "1.5 MB", 5,000 bytes gives "4 KB", and anything under 1024 gives "0 KB".
    val label = when {
        bytesFreed >= 1024L * 1024L -> String.format(Locale.US, "%.1f MB", bytesFreed / (1024.0 * 1024.0))
        bytesFreed >= 1024L -> String.format(Locale.US, "%d KB", bytesFreed / 1024L)
        else -> "0 KB"
    }
    Toast.makeText(
        activity,
        "Cache limpa ($label)\nAs listas são descarregadas de novo quando precisar.",
        Toast.LENGTH_LONG,
    ).show()
}

/** [clearCacheJob] as a coroutine body (SettingsMenuAction 1 launches it). */
class ClearCacheJob(private val activity: SettingsActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = clearCacheJob(activity)
}
