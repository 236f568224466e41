/*
 * Checks where SplashActivity sends a user who has already logged in once, driving real activities
 * under Robolectric against the local panel and gate servers that the StandIns rule runs. The
 * @Before method logs in as demo through the splash and login screens until MainActivity opens, so
 * the gate has bound the device and stored a token. Each test then edits the panel's data or stops
 * a server, and relaunches the splash with restart() to see where it goes.
 */
package com.brivetor.player

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.PlayerSettings

/** The splash's routes after a first good login of the line demo. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutesTest {
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE. The test reads the token key that the app keeps in this file after
     * binding to the gate.
     */
    private val gateState get() = app.getSharedPreferences("gate_state", 0)

    @Before
    fun loginOnce() {
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        // Login starts one activity that in turn starts MainActivity, hence the two next() calls.
        assertEquals(MainActivity::class.java, next(next(login)).javaClass)
    }

    private fun restart() = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

    @Test
    fun aLineNoLongerActiveGoesBackToLoginWithoutItsHost() {
        val users = File(standIns.panelData, "users.json")
        // Turns the demo line's status from Active to Banned in the panel's copied users.json. The
        // panel rereads that file on each request, so the change takes effect without a restart.
        users.writeText(users.readText().replace("\"demo123\", \"status\": \"Active\"", "\"demo123\", \"status\": \"Banned\""))
        val login = restart()
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertEquals("A linha já não está ativa ou as credenciais não são válidas.",
            login.findViewById<TextView>(R.id.message).text.toString())
        assertEquals("", PlayerSettings(app).getHost())
        assertEquals("demo", PlayerSettings(app).getUsername())
    }

    @Test
    fun aGateThatForgotTheDeviceIsAnsweredByBindingAgain() {
        val token = gateState.getString("token", "")
        // A restarted gate has no bound devices, so it no longer knows the stored token. The
        // splash must bind again, which the new token proves.
        standIns.stop(standIns.gate)
        standIns.start(standIns.gate)
        assertEquals(MainActivity::class.java, restart().javaClass)
        assertNotEquals(token, gateState.getString("token", ""))
    }

    @Test
    fun withGateAndPanelDownTheCachedCatalogueOpensWithANotice() {
        standIns.stop(standIns.gate)
        standIns.stop(standIns.panel)
        val main = restart()
        assertEquals(MainActivity::class.java, main.javaClass)
        assertTrue(main.intent.getStringExtra("notice")!!.startsWith("A mostrar o último catálogo guardado."))
    }
}
