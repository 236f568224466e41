/*
 * Drives one film through the player's option panel in a single Robolectric test. It logs in
 * through the splash and login screens, then opens PlayerActivity directly with an intent that
 * carries an unconfirmed saved place. It then clicks each option button and checks what changed on
 * the ExoPlayer, in toasts, in ActivityNavigator's favourites or in the panel's views. All steps
 * share one player and run in order, so each assertion depends on the state the earlier clicks
 * left behind: for example, the player is paused before seeking and the error is shown before
 * retry.
 */
package com.brivetor.player

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ActivityNavigator
import unnamed.CatalogCache

@RunWith(RobolectricTestRunner::class)
class PlayerOptionsTest {
    @get:Rule
    val standIns = StandIns()

    @Test
    fun aFilmAsksAboutItsSavedPlaceAndItsOptionsSeekInformFavouriteLockPickTracksRetryAndOpenTheZapper() {
        // The catalogue cache lives for the whole process, so it is cleared here to keep catalogue
        // data from an earlier test from being reused by this login.
        CatalogCache.memoryCache.clear()
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        // The returned screen is not used; the two steps only make sure the login has moved on
        // before the player is opened.
        next(next(login))
        val app = RuntimeEnvironment.getApplication()
        // A resumeFrom of 1500 together with a resumeConfirmed of false is the case in which the
        // player asks before resuming.
        val film = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)
            .putExtra("url", "${standIns.panelUrl}/movie/demo/demo123/201.mp4").putExtra("title", "Filme").putExtra("streamId", "201")
            .putExtra("kind", "MOVIE").putExtra("resumeFrom", 1500L).putExtra("resumeConfirmed", false)).setup().get()
        val exo = film.player!!
        // An unconfirmed saved place is asked about with the film paused there; cancelling the question plays on.
        assertFalse(exo.playWhenReady)
        (ShadowDialog.getLatestDialog() as AlertDialog).cancel()
        // Cancelling the question, rather than pressing one of its buttons, is the path checked
        // here: the film plays and its position is still at or past 1500 ms.
        waitFor { exo.isPlaying }
        assertTrue(exo.currentPosition >= 1500L)
        // Each click idles the main looper, so whatever the click posted has run before the next
        // assertion.
        val click = { id: Int -> film.findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        val toast = { ShadowToast.getTextOfLatestToast() }

        // While paused, the position stays where a seek puts it: going back 10 s from about 1.5 s
        // stops at 0 instead of going negative.
        exo.pause()
        click(R.id.opt_back10)
        assertEquals(0L, exo.currentPosition)
        click(R.id.opt_forward10)
        assertTrue(exo.currentPosition >= exo.duration - 1) // +10 s runs to the end of the 2 s sample
        click(R.id.opt_info)
        assertEquals("Filme", toast())
        // The favourite button toggles. The first click adds the current item and shows the toast,
        // and the second click removes it; both are checked through a new ActivityNavigator.
        click(R.id.opt_favourite)
        assertEquals("Adicionado aos favoritos", toast())
        assertTrue(ActivityNavigator(app).isFavourite(film.currentItem))
        click(R.id.opt_favourite)
        assertFalse(ActivityNavigator(app).isFavourite(film.currentItem))
        // Locked, the panel keeps only the lock option (to unlock) and swipes no longer change channel.
        click(R.id.opt_lock)
        assertEquals(listOf(View.GONE, View.VISIBLE, false), listOf(film.findViewById<View>(R.id.opt_play).visibility,
            film.findViewById<View>(R.id.opt_lock).visibility, film.channelSwipeEnabled))
        click(R.id.opt_lock)
        assertEquals(View.VISIBLE, film.findViewById<View>(R.id.opt_play).visibility)

        // The audio option is checked only by a new dialog appearing and showing; the text option
        // is expected to show only a toast here.
        val before = ShadowDialog.getLatestDialog()
        click(R.id.opt_audio)
        assertTrue(ShadowDialog.getLatestDialog() !== before && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        click(R.id.opt_text)
        assertEquals("Sem faixas", toast())

        // With true, showError shows the error view with a retry option, and the retry click must
        // hide it and start playback again.
        film.showError("Erro", true)
        click(R.id.opt_retry)
        assertEquals(View.GONE, film.findViewById<View>(R.id.player_error).visibility)
        waitFor { exo.isPlaying }

        // Back closes the zapper first, then the player.
        click(R.id.opt_channels)
        assertEquals(View.VISIBLE, film.findViewById<View>(R.id.zapper_panel).visibility)
        film.onBackPressed()
        assertEquals(View.GONE, film.findViewById<View>(R.id.zapper_panel).visibility)
        assertFalse(film.isFinishing)
        film.onBackPressed()
        assertTrue(film.isFinishing)
    }
}
