/*
 * Fetches the line's device status on the IO dispatcher, then shows a dialog comparing the devices
 * in use with the line's limit. Only when the status allows managing devices does the dialog offer
 * a device-management button.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deviceLimitCheck(activity: MainActivity) {
    val info = withContext(Dispatchers.IO) { fetchDeviceStatus(activity) } ?: return

    // The activity may finish while the fetch runs, and in that case no dialog is shown.
    if (activity.isFinishing || activity.isDestroyed) return

    val builder = AlertDialog.Builder(activity).setTitle("Muitos dispositivos")

    if (info.canManage) {
        builder.setMessage(
            "Esta linha está a ser usada em ${info.inUse} dispositivos, " +
            "mas o limite é ${info.limit}. Remova os que já não usa."
        )
        builder.setNegativeButton("Mais tarde", null)
        builder.setPositiveButton("Gerir dispositivos", DeviceManageListener(activity, 1))
    } else {
        builder.setMessage(
            "Esta linha está a ser usada em ${info.inUse} dispositivos, " +
            "mas o limite é ${info.limit}. Contacte o fornecedor."
        )
        builder.setPositiveButton("Fechar", null)
    }

    builder.show()
}
