package unnamed

import android.content.Intent
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * "Terminar sessão" after the user confirmed: forgets the password of this line on this device
 * and opens the login screen in a fresh task. Favourites, history and settings stay stored for
 * when the user signs in again (they are kept per account).
 */
class ConfirmedSettingsJob(private val activity: SettingsActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        activity.prefs.setPassword("")
        activity.startActivity(
            Intent(activity, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        )
        activity.finish()
    }
}
