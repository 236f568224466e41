package unnamed

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Removes [device] from the line through the gate ("devices" with "remove": its id), then shows
 * the list the gate answers with; a failure keeps the old list. Closing the list tells
 * [onChanged] (the login screen then tries again).
 */
class RemoveDeviceCoroutine(
    private val activity: AppCompatActivity,
    private val user: String,
    private val password: String,
    private val list: DeviceList,
    private val onChanged: LeaveTopProvider,
    private val forceRefresh: Boolean,
    private val device: DeviceEntry,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AppCompatActivity, user: String, password: String, list: DeviceList, onChanged: LeaveTopProvider,
                forceRefresh: Boolean, device: DeviceEntry, completion: Continuation<*>?) :
        this(activity, user, password, list, onChanged, forceRefresh, device)

    override suspend fun invoke(scope: CoroutineScope) {
        BaseHelper.removingDevice = true
        val after = try {
            withContext(Dispatchers.IO) {
                runCatching { DeviceGate.INSTANCE.listDevices(activity, "devices", user, password, mapOf("remove" to device.id)) }.getOrNull()
            }
        } finally {
            BaseHelper.removingDevice = false
        }
        if (after == null) {
            Toast.makeText(activity, "Não foi possível remover o dispositivo. Verifique a ligação.", Toast.LENGTH_LONG).show()
            BaseHelper.showDevices(activity, user, password, list, onChanged, forceRefresh)
            return
        }
        Toast.makeText(activity, "Dispositivo removido", Toast.LENGTH_SHORT).show()
        BaseHelper.showDevices(activity, user, password, after, onChanged, forceRefresh)
    }
}
