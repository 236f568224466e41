package unnamed

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDevices(
    activity: BaseActivity, callback: LeaveTopProvider, type: String, user: String
) {
    // Fixed at false, so a failed load only shows the toast. The same flag is passed to
    // showDevices.
    val leaveOnFailure = false
    // Null covers both a failed load and a loader that returned no list.
    val devices = withContext(Dispatchers.IO, DevicesLoader(activity, type, user)).getOrNull() as DeviceList?

    if (devices == null) {
        Toast.makeText(activity, "Não foi possível obter os dispositivos. Verifique a ligação.", Toast.LENGTH_LONG).show()
        if (leaveOnFailure) {
            callback.leaveTop()
        }
    } else {
        BaseHelper.showDevices(activity, type, user, devices, callback, leaveOnFailure)
    }
}
