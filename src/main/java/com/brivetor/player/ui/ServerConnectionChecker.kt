package com.brivetor.player.ui

import unnamed.AppConfig
import unnamed.ConnectionDiagnostics
import unnamed.DeviceGate
import unnamed.DiagnosedException
import unnamed.InactiveLineException
import unnamed.LoginException
import unnamed.LoginService
import unnamed.RecoverableException
import unnamed.ScreenType
import unnamed.ServerConnection
import unnamed.ServerPickCallback
import unnamed.ServerPool
import unnamed.ThemeColors
import unnamed.VpnGateClient

/**
 * The splash's server check: logs the saved line in on the best server (through the VPN relays
 * when the tunnel is up, else from the gate's list) and keeps the device binding in place.
 * Runs blocking network calls, so call it off the main thread.
 */
class ServerConnectionChecker(
    private val activity: SplashActivity,
    private val vpnRelays: List<VpnGateClient.Endpoint?>,
    private val log: List<String>,
) {

    /**
     * Success: the server that accepted the line, with its expiry. Failures:
     * RecoverableException (gate refused the device or its check is stale; recoverable = the
     * saved login must go), InactiveLineException (the panel refused the line), or
     * DiagnosedException(step, diagnosis, code) for connection problems.
     */
    fun check(): Result<ServerConnection> = runCatching {
        val prefs = activity.prefs
        val user = prefs.username
        val password = prefs.password
        val relays = vpnRelays.mapNotNull { it?.url }
        note("VPN: " + if (relays.isEmpty()) "não" else "${relays.size} relé(s)")

        // Through the tunnel the panel is reached at the relays; the gate list is still fetched
        // so the device's check stays fresh and a revoked device is stopped.
        val pooled = try {
            ServerPool.INSTANCE.loadServers(activity, prefs.host)
        } catch (e: RecoverableException) {
            note("Verificação: recusada")
            throw e
        } catch (e: Exception) {
            if (relays.isEmpty()) {
                note("Servidores: falhou")
                throw e
            }
            emptyList<String>()
        }
        val servers: List<String> = if (relays.isNotEmpty()) relays else pooled.filterIsInstance<String>()
        note("Servidores: ${servers.size}")

        val userAgent = ThemeColors.makeSafeName(activity, AppConfig.appName)
        val connection = try {
            LoginService.login(servers, user, password, userAgent, ServerPickCallback(ServerPool.INSTANCE, activity))
        } catch (e: LoginException) {
            note("Painel: linha recusada")
            throw InactiveLineException(e.message ?: "", e)
        } catch (e: DiagnosedException) {
            throw e
        } catch (e: Exception) {
            note("Painel: falhou")
            throw DiagnosedException(ScreenType.PANEL, ConnectionDiagnostics.diagnose(activity, e), 0)
        }
        note("Painel: OK")

        // A line without a binding (first start after an update, or the token was dropped) is
        // bound again; a refusal there is as final as the gate's.
        if (DeviceGate.getToken(activity, user).isEmpty()) {
            DeviceGate.INSTANCE.bind(activity, user, password)
        }
        connection
    }

    private fun note(line: String) {
        (log as? MutableList<String>)?.add(line)
    }
}
