package unnamed

import android.widget.Toast
import com.brivetor.player.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

suspend fun clearCacheJob(activity: SettingsActivity) {
    val bytesFreed = withContext(Dispatchers.IO) { SettingsPrefsCoroutine(activity) }
    // Example: 1572864 bytes shows "1.5 MB", 1536 shows "1 KB" as division truncates, and under
    // 1024 shows "0 KB".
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
