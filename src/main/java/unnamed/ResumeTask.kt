package unnamed

import com.brivetor.player.ui.LiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Work that runs while the live screen is in the foreground (LiveActivity starts it in onResume
 * and cancels it in onPause): at once and then every minute, the guide of the visible channel rows
 * whose programme has ended is fetched again, so the list and the now/next panel move on with the
 * clock.
 */
class ResumeTask(
    private val activity: LiveActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            LiveActivity.refreshVisibleEpg(activity)
            delay(REFRESH_INTERVAL_MS)
        }
    }

    companion object {
        const val REFRESH_INTERVAL_MS = 60_000L
    }
}
