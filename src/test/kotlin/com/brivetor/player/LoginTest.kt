package com.brivetor.player

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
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
import unnamed.CatalogCache
import unnamed.ContentType
import unnamed.PlayerSettings

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun login(user: String, password: String): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText(user)
        login.findViewById<EditText>(R.id.pass).setText(password)
        login.findViewById<Button>(R.id.enter).performClick()
        return login
    }

    @Test
    fun goodCredentialsLandOnTheMainScreenWithTheCatalogueSynced() {
        val splash = next(login("demo", "demo123"))
        assertEquals(SplashActivity::class.java, splash.javaClass)
        val main = next(splash)
        assertEquals(MainActivity::class.java, main.javaClass)
        assertNull(main.intent.getStringExtra("notice"))
        val settings = PlayerSettings(app)
        assertEquals(standIns.panelUrl, settings.getHost())
        assertEquals(3, CatalogCache(app, "demo").get(ContentType.LIVE)!!.items.size)
        assertEquals(2, CatalogCache(app, "demo").get(ContentType.MOVIE)!!.items.size)
    }

    @Test
    fun wrongCredentialsShowThePanelsRefusal() {
        val login = login("demo", "wrong")
        val message = login.findViewById<TextView>(R.id.message)
        waitFor { message.text.isNotEmpty() && login.findViewById<Button>(R.id.enter).isEnabled }
        assertEquals("Utilizador ou palavra-passe inválidos.", message.text.toString())
    }

    @Test
    fun aSecondStartGoesThroughTheSplashAndTheExpiryNoticeShowsOnce() {
        val first = next(next(login("trial", "trial123")))
        assertEquals("A sua linha expira dentro de 3 dias.", first.intent.getStringExtra("notice"))
        val again = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertEquals(MainActivity::class.java, again.javaClass)
        assertNull(again.intent.getStringExtra("notice"))
    }
}
