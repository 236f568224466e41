/*
 * Robolectric tests of the app's VPN: consent through VpnService, connecting at startup and from
 * the settings row, profile validation, and config-file profiles.
 * ShadowVpnService.setPrepareResult controls VpnService.prepare: null means consent is already
 * given, and an Intent means it would have to be asked. Each test gets its own copy of the gate's
 * data in gateData, which gateVpn can edit before restarting the gate. tearDown disconnects and
 * resets the static BuildConfig and AppConfig values, then deletes the copy.
 */
package com.brivetor.player

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.SettingsActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.BuildConfig
import com.play.player.R
import com.wireguard.android.backend.GoBackend
import java.io.File
import java.nio.file.Files
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import unnamed.AppConfig
import unnamed.PlayerSettings
import unnamed.TunnelController
import unnamed.VpnConnection
import unnamed.VpnGateClient
import unnamed.VpnProfile

@RunWith(RobolectricTestRunner::class)
class VpnTest {
    /** The gate's data; a test may change its VPN part before the gate starts (vpn {...}). */
    private val gateData: File = Files.createTempDirectory("gate-data").toFile().also {
        // JUnit builds a new instance per test, so each test copies the data afresh.
        File("stubs/gate/data").copyRecursively(it, overwrite = true)
    }

    @get:Rule
    val standIns = StandIns(gateData)

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Resets the shared VPN state so the next test starts disconnected.
        VpnGateClient.disconnect(app)
        BuildConfig.vpnGate = true
        AppConfig.vpnProfiles = emptyList<Any>()
        gateData.deleteRecursively()
    }

    /**
     * Overwrites fields of gate.json's vpn object, then restarts the gate so the edited file is in
     * place when it starts.
     */
    private fun gateVpn(vararg fields: Pair<String, Any>) {
        val config = JSONObject(File(gateData, "gate.json").readText())
        fields.forEach { (k, v) -> config.getJSONObject("vpn").put(k, v) }
        File(gateData, "gate.json").writeText(config.toString())
        standIns.stop(standIns.gate)
        standIns.start(standIns.gate)
    }

    private fun loggedIn(): Activity {
        // The first launch goes from splash to login; signing in with the demo account leads to
        // the activity returned.
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        return next(login)
    }

    private fun vpnState(settings: Activity) = settings.findViewById<TextView>(R.id.vpn_state).text.toString()

    @Test
    fun firstStartWithTheVpnOnAsksConsentOnceConnectsAndTheServerCheckUsesTheOrigins() {
        PlayerSettings(app).prefs.edit().putBoolean("vpn_managed", true).commit()
        val splash = loggedIn()
        // The first start asks for consent by starting an activity for result.
        waitFor { shadowOf(splash).peekNextStartedActivityForResult() != null }
        // Consent is now given, so when the result arrives the connection can proceed.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(splash).receiveResult(shadowOf(splash).nextStartedActivity, Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java, next(splash).javaClass)
        assertTrue(VpnConnection.isConnected())
        // The panel was reached at the gate's origin, through the tunnel to the gate's endpoint.
        assertEquals("http://10.66.0.1:80", PlayerSettings(app).host)
        // The tunnel's endpoint is the gate's local port.
        assertTrue(GoBackend.lastUserspaceConfig.contains("endpoint=127.0.0.1:${standIns.gate}"))

        // prepare would ask again, yet no activity starts: consent is asked only once.
        ShadowVpnService.setPrepareResult(Intent())
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java, next(again).javaClass)
        assertNull(shadowOf(again).peekNextStartedActivity())
    }

    @Test
    fun theSettingsRowShowsTheVpnStateAndTurnsItOnAndOff() {
        loggedIn().let { next(it) }
        ShadowVpnService.setPrepareResult(null)
        var settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("Desligada", vpnState(settings))
        settings.findViewById<View>(R.id.vpn_toggle_row).performClick()
        // The state reads as updating until the toggle finishes; the splash is then restarted.
        assertEquals("A atualizar…", vpnState(settings))
        waitFor { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertEquals("VPN ligada", ShadowToast.getTextOfLatestToast())

        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("Ligada", vpnState(settings))
        settings.findViewById<View>(R.id.vpn_toggle_row).performClick()
        waitFor { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals("VPN desligada", ShadowToast.getTextOfLatestToast())
        assertFalse(VpnConnection.isConnected())
        assertEquals("Desligada", vpnState(settings))

        // Turned on but the tunnel is not up: the app goes on over the normal connection.
        PlayerSettings(app).prefs.edit().putBoolean("vpn_managed", true).commit()
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("Indisponível. A usar a ligação normal", vpnState(settings))
    }

    @Test
    fun aProfileFailingTheChecksIsRefusedWithItsError() {
        // The address lies outside the allowed range, and the gate allows one connect per minute.
        gateVpn("address" to "192.168.1.2", "connects_per_minute" to 1)
        loggedIn().let { next(it) }
        ShadowVpnService.setPrepareResult(null)
        assertNull(VpnGateClient.connect(app))
        assertEquals("Não foi possível ligar a VPN." to "profile", VpnGateClient.statusMessage to VpnGateClient.errorCode)
        assertFalse(VpnConnection.isConnected())
        // The failed first attempt used up the minute's one connect, so the second is rate
        // limited.
        assertNull(VpnGateClient.connect(app))
        assertEquals("Demasiadas tentativas. Tente mais tarde." to "rate_limited", VpnGateClient.statusMessage to VpnGateClient.errorCode)
    }

    @Test
    fun theProfileChecks() {
        // 43 letters plus "=" make 44 characters, the base64 length of a 32-byte WireGuard key.
        val good = """{"address":"10.66.1.2","endpoint":"vpn.example:51820","server_key":"${"A".repeat(43)}=",
            "allowed_ips":["10.66.0.0/16"],"mtu":9000,"keepalive":5,
            "origins":[{"ip":"10.66.0.9","port":8080},{"ip":"10.66.0.1","main":true},{"ip":"11.66.0.1"}]}"""
        val profile = VpnGateClient.parseProfile(JSONObject(good))!!
        assertEquals(listOf("http://10.66.0.1:80", "http://10.66.0.9:8080"), profile.origins)
        // The given mtu 9000 and keepalive 5 come out as 1420 and 25.
        assertEquals(1420 to 25, profile.mtu to profile.keepalive)
        // Each pair changes one field of the good profile, and each alone must make the profile
        // rejected.
        val bad = listOf(
            "address" to "11.66.1.2", "address" to "10.66.1.256", "server_key" to "short=",
            "endpoint" to "vpn.example:0", "endpoint" to "vpn.example:65536", "endpoint" to "vpn.example",
            "allowed_ips" to org.json.JSONArray(listOf("10.0.0.0/8")), "origins" to org.json.JSONArray(),
        )
        for ((field, value) in bad) {
            assertNull("$field=$value", VpnGateClient.parseProfile(JSONObject(good).put(field, value)))
        }
    }

    @Test
    fun configFileProfilesDownloadAndConnect() {
        // With the gate off, profiles come from AppConfig.vpnProfiles.
        BuildConfig.vpnGate = false
        val base = "http://127.0.0.1:${standIns.gate}/gate/profiles/"
        AppConfig.vpnProfiles = listOf(VpnProfile(1, base + "missing.conf"), VpnProfile(2, base + "demo.conf"))
        ShadowVpnService.setPrepareResult(null)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("Desligada", vpnState(settings))
        settings.findViewById<View>(R.id.vpn_toggle_row).performClick()
        waitFor { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals("VPN ligada", ShadowToast.getTextOfLatestToast())
        // The first profile's file is missing, so the second one's came up in its slot.
        assertTrue(VpnConnection.isConnected())
        assertEquals("gate2", TunnelController.INSTANCE.name)
        // The trailing newline pins the port to exactly 9.
        assertTrue(GoBackend.lastUserspaceConfig.contains("endpoint=127.0.0.1:9\n"))
    }
}
