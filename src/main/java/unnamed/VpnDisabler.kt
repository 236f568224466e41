package unnamed

import android.widget.Toast
import com.brivetor.player.ui.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Turns off the VPN of the profile mode from the settings row (launched as a coroutine body). */
internal class VpnDisabler(private val activity: SettingsActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = disable(activity)

    // Blocking part: the tunnel is shut down and the server's lease released.
    private fun disableBlocking(activity: SettingsActivity) = VpnGateClient.disconnect(activity)

    suspend fun disable(activity: SettingsActivity) {
        withContext(Dispatchers.IO) { disableBlocking(activity) }
        // Reached only if the IO work returns normally; if it throws, vpnBusy stays set and no
        // toast is shown.
        activity.vpnBusy = false
        activity.updateVpnRow()
        Toast.makeText(activity, "VPN desligada", Toast.LENGTH_SHORT).show()
    }
}
