package com.brivetor.player

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.MultiViewActivity
import com.brivetor.player.ui.SettingsActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.PlayerSettings
import unnamed.SettingsMenuAction
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MultiViewTest {
    @get:Rule
    val standIns = StandIns()

    /** A logged-in start, then the settings row "Ecrã múltiplo" opens the multi-view screen. */
    private fun multiView(user: String = "demo", password: String = "demo123", saved: String? = null): MultiViewActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText(user)
        login.findViewById<EditText>(R.id.pass).setText(password)
        login.findViewById<Button>(R.id.enter).performClick()
        val main = next(next(login)) as MainActivity
        if (saved != null) PlayerSettings(main).prefs.edit().putString("multiview_channels", saved).commit()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(main, SettingsActivity::class.java)).setup().get()
        SettingsMenuAction(settings, 0).invoke()
        return next(settings) as MultiViewActivity
    }

    private fun running(done: () -> Boolean) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    @Test
    fun theSavedTilesComeBackCappedByTheLinesConnections() {
        val mv = multiView(saved = "103, ,101,102")
        running { mv.tiles.size == 2 }
        assertEquals(2, mv.maxTiles)
        assertEquals(listOf("103", "101"), mv.tiles.map { it.channel.id })
        running { mv.tiles.all { it.player.playbackState == androidx.media3.common.Player.STATE_READY } }
    }

    @Test
    fun aOneConnectionLineGetsTheRefusalAndTheScreenCloses() {
        val mv = multiView("trial", "trial123")
        running { mv.isFinishing }
        assertEquals("Esta linha só permite uma ligação. O ecrã múltiplo precisa de duas ou mais.", ShadowToast.getTextOfLatestToast())
        assertTrue(mv.tiles.isEmpty())
    }
}
