package unnamed

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.brivetor.player.ui.MainActivity
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The line's devices from the gate ([DeviceGate.listDevices]) when more are in use than its limit
 * allows; null when within the limit, when the gate gives no limit or cannot be reached (the
 * binding check at start is what enforces the limit; this only warns).
 */
fun fetchDeviceStatus(activity: MainActivity): DeviceList? {
    val settings = activity.prefs
    if (!settings.hasCredentials()) return null
    val devices = try {
        DeviceGate.INSTANCE.listDevices(activity, "devices", settings.getUsername(), settings.getPassword(), emptyMap<String, Any>())
    } catch (e: IOException) {
        return null
    }
    return devices.takeIf { it.limit > 0 && it.inUse > it.limit }
}

/** "Gerir dispositivos" of the too-many-devices warning: the line's devices list, to remove some. */
class DeviceManageListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val settings = activity.prefs
        activity.lifecycleScope.launch {
            AccountCheckJob(activity, CheckKind.STANDARD, settings.getUsername(), settings.getPassword()).invoke(this)
        }
    }
}
