/*
 * Fetches the device list for type and user on the IO dispatcher with DevicesLoader, then on the
 * caller's context shows it through BaseHelper.showDevices or, when nothing usable came back, a
 * long toast. LoadDevicesJob wraps loadDevices as a suspend lambda, and its five-argument
 * constructor drops the completion.
 */
package unnamed

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun loadDevices(
    activity: AppCompatActivity, callback: LeaveTopProvider, type: String, user: String
) {
    val leaveOnFailure = false
    @Suppress("UNCHECKED_CAST")
    val devices = withContext(Dispatchers.IO, DevicesLoader(activity, type, user, null) as suspend CoroutineScope.() -> Any?) as? DeviceList

    if (devices == null) {
        Toast.makeText(activity, "Não foi possível obter os dispositivos. Verifique a ligação.", Toast.LENGTH_LONG).show()
        if (leaveOnFailure) {
            callback.leaveTop()
        }
    } else {
        BaseHelper.showDevices(activity, type, user, devices, callback, leaveOnFailure)
    }
}

/** [loadDevices] as a coroutine body (the login screen's "device limit" dialog launches it). */
class LoadDevicesJob(
    private val activity: AppCompatActivity,
    private val callback: LeaveTopProvider,
    private val type: String,
    private val user: String,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AppCompatActivity, callback: LeaveTopProvider, type: String, user: String, completion: Continuation<*>?) :
        this(activity, callback, type, user)

    override suspend fun invoke(scope: CoroutineScope) = loadDevices(activity, callback, type, user)
}
