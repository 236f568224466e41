package unnamed

import android.widget.Toast
import com.brivetor.player.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object VpnDisabler {
    suspend fun disable(activity: SettingsActivity) {
        withContext(Dispatchers.IO) { disableBlocking(activity) }
        // Reached only if the IO work returns normally; if it throws, vpnBusy stays set and no
        // toast is shown.
        activity.vpnBusy = false
        activity.updateVpnRow()
        Toast.makeText(activity, "VPN desligada", Toast.LENGTH_SHORT).show()
    }
}
