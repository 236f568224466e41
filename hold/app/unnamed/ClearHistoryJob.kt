package unnamed

import android.widget.Toast
import com.brivetor.player.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearHistoryJob(activity: SettingsActivity) {
    withContext(Dispatchers.IO) { HistoryClearCoroutine(activity) }
    // Shown only after the IO work finishes, back on the caller's context.
    Toast.makeText(activity, "Histórico limpo", Toast.LENGTH_SHORT).show()
}
