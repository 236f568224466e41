/*
 * Robolectric tests of signing in. login builds the splash, takes the login screen it starts,
 * fills user and password and submits. Each test then follows the resulting screens with next. The
 * tests check that good credentials reach the main screen with the host saved and the catalogue
 * cached, that a refusal is shown, that a device limit can be cleared by removing a device, and
 * that an expiry notice is passed only on the first start.
 */
package com.brivetor.player

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.CatalogCache
import unnamed.ContentType
import unnamed.PlayerSettings

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val standIns = StandIns()

    /**
     * A getter, so each read fetches the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun login(user: String, password: String): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText(user)
        login.findViewById<EditText>(R.id.pass).setText(password)
        login.findViewById<Button>(R.id.enter).performClick()
        // Returns the login screen right after the click; the answer comes later, so callers
        // either wait for it or follow next.
        return login
    }

    @Test
    fun goodCredentialsLandOnTheMainScreenWithTheCatalogueSynced() {
        // A good login goes back through the splash, which then opens the main screen.
        val splash = next(login("demo", "demo123"))
        assertEquals(SplashActivity::class.java, splash.javaClass)
        val main = next(splash)
        assertEquals(MainActivity::class.java, main.javaClass)
        assertNull(main.intent.getStringExtra("notice"))
        val settings = PlayerSettings(app)
        assertEquals(standIns.panelUrl, settings.getHost())
        // The cache is keyed by user name; the counts are the live and movie items the panel
        // returned.
        assertEquals(3, CatalogCache(app, "demo").get(ContentType.LIVE)!!.items.size)
        assertEquals(2, CatalogCache(app, "demo").get(ContentType.MOVIE)!!.items.size)
    }

    @Test
    fun wrongCredentialsShowThePanelsRefusal() {
        val login = login("demo", "wrong")
        val message = login.findViewById<TextView>(R.id.message)
        // Waiting for both a message and a re-enabled button means the request has finished and
        // the text is final.
        waitFor { message.text.isNotEmpty() && login.findViewById<Button>(R.id.enter).isEnabled }
        assertEquals("Utilizador ou palavra-passe inválidos.", message.text.toString())
    }

    @Test
    fun atTheDeviceLimitAnotherDeviceIsRemovedAndTheSameLoginGoesThrough() {
        // Two other devices of the line, bound straight at the gate (its limit is two).
        for (device in listOf("tv-sala", "tv-quarto")) {
            // Binds a device straight at the gate, with the password and device name in the body.
            // Each call gets its own nonce and the current time in seconds.
            val bind = java.net.URL("http://127.0.0.1:${standIns.gate}/gate/bind?action=bind&user=demo&device=$device&ts=${System.currentTimeMillis() / 1000}&nonce=$device")
                .openConnection() as java.net.HttpURLConnection
            bind.doOutput = true
            bind.outputStream.use { it.write("""{"password":"demo123","name":"$device"}""".toByteArray()) }
            assertEquals(200, bind.responseCode)
        }
        val login = login("demo", "demo123")
        // Only a showing AlertDialog counts, so a dismissed dialog that is still the latest reads
        // as null.
        fun dialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        waitFor { dialog() != null }
        assertEquals("Esta conta atingiu o limite de dispositivos. Remova um dispositivo ou contacte o fornecedor.",
            dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button opens the list of bound devices, the two bound above.
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { dialog()?.listView?.adapter?.count == 2 }
        // Selects the first device and confirms its removal; the list then holds one entry.
        dialog()!!.listView.performItemClick(null, 0, 0)
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { dialog()?.listView?.adapter?.count == 1 }
        // Confirming again retries the same login, which now reaches the splash.
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(SplashActivity::class.java, next(login).javaClass)
    }

    @Test
    fun aSecondStartGoesThroughTheSplashAndTheExpiryNoticeShowsOnce() {
        // The trial account receives the expiry notice on its first main screen.
        val first = next(next(login("trial", "trial123")))
        assertEquals("A sua linha expira dentro de 3 dias.", first.intent.getStringExtra("notice"))
        // A new splash with the saved login goes straight to the main screen, and the notice is
        // not passed again.
        val again = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertEquals(MainActivity::class.java, again.javaClass)
        assertNull(again.intent.getStringExtra("notice"))
    }
}
