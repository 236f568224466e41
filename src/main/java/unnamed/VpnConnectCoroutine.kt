/*
 * Runs SettingsLoadCoroutine as the block of an IO-dispatcher context switch and treats its result
 * as the VPN connection. On null, it clears the busy flag, refreshes the VPN row and shows the
 * client's status and error code, saying the normal connection stays in use. Otherwise it records
 * that the VPN is managed and restarts the app from the splash screen.
 */
package unnamed

internal class VpnConnectCoroutine(
    private val activity: com.brivetor.player.ui.SettingsActivity,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(activity: com.brivetor.player.ui.SettingsActivity, completion: kotlin.coroutines.Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The coroutine object is cast to the receiver-lambda type that withContext takes as its
        // block.
        @Suppress("UNCHECKED_CAST")
        val connection = kotlinx.coroutines.withContext(
            kotlinx.coroutines.Dispatchers.IO,
            SettingsLoadCoroutine(activity, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?,
        )
        if (connection == null) {
            activity.vpnBusy = false
            activity.updateVpnRow()
            val tun = VpnGateClient.activeTunnel
            val st = VpnGateClient.statusMessage.ifBlank { "Não foi possível ligar a VPN." }
            // An empty error code adds nothing, so the toast then shows only the status text.
            val code = if (VpnGateClient.errorCode.isEmpty()) "" else " [${VpnGateClient.errorCode}]"
            android.widget.Toast.makeText(activity, "$st$code\nA usar a ligação normal.", android.widget.Toast.LENGTH_LONG).show()
        } else {
            // The apply call stores the flag asynchronously, without blocking the main thread.
            activity.prefs.prefs.edit().putBoolean("vpn_managed", true).apply()
            android.widget.Toast.makeText(activity, "VPN ligada", android.widget.Toast.LENGTH_SHORT).show()
            // Restart from the splash screen in a fresh task.
            activity.startActivity(
                android.content.Intent(activity, com.brivetor.player.ui.SplashActivity::class.java)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK),
            )
            // Together with CLEAR_TASK, this leaves the new splash task as the only one running.
            activity.finish()
        }
    }
}
