/*
 * Refreshes the activity, checks on the IO dispatcher whether exit is allowed, then refreshes
 * again if allowed and not finishing.
 */
package unnamed

import com.brivetor.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExitConfirmer(private val activity: MainActivity) {
    suspend fun confirm() {
        activity.refreshContent()
        val shouldExit = withContext(Dispatchers.IO) { checkExitAllowed(activity) }
        if (shouldExit && !activity.isFinishing) {
            activity.refreshContent()
        }
    }
}
