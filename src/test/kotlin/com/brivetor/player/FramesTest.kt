/*
 * Robolectric tests that drive the app from the splash screen through login into the main screen.
 * They check that the catalogue is synced before the main screen opens, and that the multi-view
 * screen's add button opens a picker. freshProcess runs before each test and resets the shared
 * caches and the initializer flag. loggedIn follows the screen chain by handing each activity to
 * next.
 */
package com.brivetor.player

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.MultiViewActivity
import com.brivetor.player.ui.SettingsActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppInitializer
import unnamed.CatalogCache
import unnamed.ContentType
import unnamed.PlayerSettings
import unnamed.SettingsMenuAction

@RunWith(RobolectricTestRunner::class)
class FramesTest {
    @get:Rule
    val standIns = StandIns()

    @Before
    fun freshProcess() {
        // Both caches and the started flag live beyond one test in the same JVM, so they are
        // cleared here. Without this, the sync assertion could pass on a catalogue or flag left by
        // an earlier test.
        CatalogCache.memoryCache.clear()
        CatalogCache.sessionCache.clear()
        AppInitializer.started.set(false)
    }

    /** launcher → Splash → Login (demo/demo123) → Splash → Main. */
    private fun loggedIn(): MainActivity {
        // next gives the screen the splash starts, here the login screen, where the fields are
        // filled and submitted.
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        return next(next(login)) as MainActivity
    }

    /** No catalogue saved yet: the splash syncs it (SplashLaunchContinuation) before the main screen. */
    @Test
    fun aStaleCatalogueIsSyncedBeforeTheMainScreenOpens() {
        val main = loggedIn()
        assertTrue(AppInitializer.started.get())
        val cache = CatalogCache.ota(main)
        // All three content types must have a non-empty cached list; a type with no entry gives
        // null, and the ?. chain then yields false.
        assertTrue(listOf(ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES).all { cache.get(it)?.items?.isNotEmpty() == true })
    }

    /** The multi-view's "+" opens the channel picker (MultiViewSwitchAction 0). */
    @Test
    fun thePlusButtonOpensTheChannelPicker() {
        val main = loggedIn()
        // One saved channel id makes the multi-view open with the single tile the wait below
        // counts; commit writes at once, before the settings screen reads it.
        PlayerSettings(main).prefs.edit().putString("multiview_channels", "101").commit()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(main, SettingsActivity::class.java)).setup().get()
        // Menu action 0 starts the multi-view. Robolectric only records the started intent, so it
        // is taken from the shadow and built into a real activity.
        SettingsMenuAction(settings, 0).invoke()
        waitFor { shadowOf(settings).peekNextStartedActivity() != null }
        val mv = Robolectric.buildActivity(MultiViewActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // Idles the main looper each round so posted tile work runs until one tile exists.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); mv.tiles.size == 1 }
        // No dialog may be showing before the click, so the check after it proves the click opened
        // the picker.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        mv.addButton.performClick()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }
}
