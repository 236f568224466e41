/*
 * Checks the multi-view screen, which plays several live channels in tiles. It covers restoring
 * saved tiles within the line's connection count, the channel picker and its search ranking, the
 * long-press menu, which tile has sound, D-pad moves, back handling, retries of a failing tile and
 * pausing with the lifecycle. Each test logs in, may store channels or stop the panel, then opens
 * the screen through the settings action and builds it from the intent that action started. Waits
 * idle the main looper in 50 ms steps of simulated time.
 */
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import unnamed.PlayerSettings
import unnamed.SettingsMenuAction
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MultiViewTest {
    @get:Rule
    val standIns = StandIns()

    /** A logged-in start, then the settings row "Ecrã múltiplo" opens the multi-view screen. */
    private fun multiView(user: String = "demo", password: String = "demo123", saved: String? = null, panelDown: Boolean = false) =
        screen(user, password, saved, panelDown).get()

    /**
     * Returns the controller rather than the activity so a test can drive its lifecycle; saved
     * channels are written with commit, so they are stored before the screen reads them.
     */
    private fun screen(user: String = "demo", password: String = "demo123", saved: String? = null, panelDown: Boolean = false): ActivityController<MultiViewActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText(user)
        login.findViewById<EditText>(R.id.pass).setText(password)
        login.findViewById<Button>(R.id.enter).performClick()
        val main = next(next(login)) as MainActivity
        if (saved != null) PlayerSettings(main).prefs.edit().putString("multiview_channels", saved).commit()
        // Stopping the panel here, after login, lets the login succeed while the screen's later
        // requests fail.
        if (panelDown) standIns.stop(standIns.panel)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(main, SettingsActivity::class.java)).setup().get()
        SettingsMenuAction(settings, 0).invoke()
        waitFor { shadowOf(settings).peekNextStartedActivity() != null }
        // The multi-view screen is built from the intent the settings action started, so it keeps
        // that intent's extras.
        return Robolectric.buildActivity(MultiViewActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
    }

    /** The dialog on top, once shown. */
    private fun dialog(): AlertDialog {
        running { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * A depth-first search for the first view of the class, or null when there is none.
     */
    private fun <T : View> find(root: View, cls: Class<T>): T? =
        if (cls.isInstance(root)) cls.cast(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), cls) } }

    /** The channel picker's search field and the labels it shows. */
    private fun picker(): Pair<EditText, ListView> {
        val root = dialog().window!!.decorView
        return find(root, EditText::class.java)!! to find(root, ListView::class.java)!!
    }

    private fun labels(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    /** A key press; Robolectric's activity reports its focus only when told, so it is told the window's. */
    private fun key(mv: MultiViewActivity, code: Int): Boolean {
        shadowOf(mv).setCurrentFocus(mv.window.decorView.findFocus())
        return mv.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
    }

    /**
     * The tiles' channel ids, kept as one comma-separated string.
     */
    private fun saved(mv: MultiViewActivity) = mv.prefs.prefs.getString("multiview_channels", null)

    /** Long-presses the tile and picks the menu's [option]. */
    private fun menu(mv: MultiViewActivity, tile: Int, option: String) {
        mv.tiles[tile].layout.performLongClick()
        val menu = dialog()
        val items = menu.listView
        val at = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == option }
        // The option is found by its label, so the menu's order does not matter here.
        items.performItemClick(null, at, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun running(done: () -> Boolean) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    @Test
    fun theSavedTilesComeBackCappedByTheLinesConnections() {
        // The blank entry is skipped and the list is cut at the line's two connections: 103 and
        // 101 are kept and 102 is dropped.
        val mv = multiView(saved = "103, ,101,102")
        running { mv.tiles.size == 2 }
        assertEquals(2, mv.maxTiles)
        assertEquals(listOf("103", "101"), mv.tiles.map { it.channel.id })
        // The grid is full: no "+", and no picker to add a third.
        assertEquals(View.GONE, mv.addButton.visibility)
        // With every tile in use, asking for the picker shows no dialog.
        mv.showChannelPicker(-1)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // The wait ends only when all tiles reach the ready state.
        running { mv.tiles.all { it.player.playbackState == androidx.media3.common.Player.STATE_READY } }
    }

    @Test
    fun aOneConnectionLineGetsTheRefusalAndTheScreenCloses() {
        // The trial line allows one connection, fewer than the two the screen needs, so the screen
        // toasts the refusal and finishes without tiles.
        val mv = multiView("trial", "trial123")
        running { mv.isFinishing }
        assertEquals("Esta linha só permite uma ligação. O ecrã múltiplo precisa de duas ou mais.", ShadowToast.getTextOfLatestToast())
        assertTrue(mv.tiles.isEmpty())
    }

    @Test
    fun theChannelPickerWithSearchAddsATileAndChangesATile() {
        val mv = multiView()
        // Nothing saved: the picker opens at once.
        val (search, list) = picker()
        // Each row reads as number, two spaces and name, in catalogue order.
        assertEquals(listOf("1  Canal Notícias 24", "2  Canal Informação", "3  Desporto Um"), labels(list))
        search.setText("desporto")
        assertEquals(listOf("3  Desporto Um"), labels(list))
        // Picking a row adds a tile and saves its id.
        list.performItemClick(null, 0, 0)
        assertEquals(listOf("103"), mv.tiles.map { it.channel.id })
        assertEquals("103", saved(mv))
        running { mv.tiles[0].player.playbackState == Player.STATE_READY }
        // A tap on the tile opens the picker for that tile.
        mv.tiles[0].layout.performClick()
        val (_, again) = picker()
        // Changing a tile's channel replaces it in place: there is still one tile, it gets the new
        // title, and the saved string is replaced rather than extended.
        again.performItemClick(null, 1, 0)
        assertEquals(listOf("102"), mv.tiles.map { it.channel.id })
        assertEquals("2  Canal Informação", mv.tiles[0].titleView.text.toString())
        assertEquals("102", saved(mv))
    }

    @Test
    fun thePickerRanksWordStartsFirstFoldsAccentsAndDropsNonMatches() {
        multiView()
        val (search, list) = picker()
        // "o" starts no word: the earliest position in the name wins, ties keep the catalogue order.
        search.setText("o")
        assertEquals(listOf("3  Desporto Um", "1  Canal Notícias 24", "2  Canal Informação"), labels(list))
        // Every word must match, and only Desporto Um has both um and o.
        search.setText("um o")
        assertEquals(listOf("3  Desporto Um"), labels(list))
        // Case and accents are folded, so NOTICIAS finds Notícias.
        search.setText("NOTICIAS")
        assertEquals(listOf("1  Canal Notícias 24"), labels(list))
        // Word order does not matter.
        search.setText("informação canal")
        assertEquals(listOf("2  Canal Informação"), labels(list))
        search.setText("radio")
        // A query matching no name leaves the list empty.
        assertEquals(emptyList<String>(), labels(list))
    }

    @Test
    fun aLongPressOffersChangeExpandAndRemove() {
        val mv = multiView(saved = "101,102")
        running { mv.tiles.size == 2 }
        // Expanding tile 1 hides tile 0 and stops its playback, while the expanded tile plays.
        menu(mv, 1, "Ampliar")
        assertEquals(1, mv.expandedIndex)
        assertEquals(View.GONE, mv.tiles[0].layout.visibility)
        assertFalse(mv.tiles[0].player.playWhenReady)
        assertTrue(mv.tiles[1].player.playWhenReady)
        menu(mv, 1, "Mudar canal")
        val (_, list) = picker()
        list.performItemClick(null, 2, 0)
        // The change applies to the expanded tile 1, which now shows 103.
        assertEquals(listOf("101", "103"), mv.tiles.map { it.channel.id })
        menu(mv, 0, "Remover")
        assertEquals(listOf("103"), mv.tiles.map { it.channel.id })
        assertEquals(1, mv.grid.childCount)
        // Removing tile 0 leaves one tile, ends the expansion, saves 103 and shows the + button
        // again.
        assertEquals(-1, mv.expandedIndex)
        assertEquals("103", saved(mv))
        assertEquals(View.VISIBLE, mv.addButton.visibility)
    }

    @Test
    fun onlyTheSelectedTileHasSound() {
        val mv = multiView(saved = "101,102")
        running { mv.tiles.size == 2 }
        // The first tile is selected at start, so only it plays at volume 1.
        assertEquals(listOf(1f, 0f), mv.tiles.map { it.player.volume })
        // A channel picked for a tile makes that tile the one heard.
        mv.tiles[1].layout.performClick()
        picker().second.performItemClick(null, 2, 0)
        assertEquals(1, mv.selectedIndex)
        // Picking a channel for tile 1 selects that tile and moves the sound to it.
        assertEquals(listOf(0f, 1f), mv.tiles.map { it.player.volume })
    }

    @Test
    fun theDpadMovesBetweenTheTileAndThePlusButton() {
        val mv = multiView(saved = "101")
        running { mv.tiles.size == 1 }
        val tile = mv.tiles[0].layout
        // With one tile, the tile takes the focus and the + button stays visible.
        assertTrue(tile.isFocused)
        assertEquals(View.VISIBLE, mv.addButton.visibility)
        mv.addButton.requestFocus()
        // On "+", down and right lead nowhere and are kept; left and up go back to the selected tile.
        assertTrue(key(mv, KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(mv.addButton.isFocused)
        assertTrue(key(mv, KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(tile.isFocused)
    }

    @Test
    fun backLeavesAnExpandedTileThenTheScreen() {
        val mv = multiView(saved = "101,102")
        running { mv.tiles.size == 2 }
        menu(mv, 0, "Ampliar")
        // An expanded tile hides the + button.
        assertEquals(View.GONE, mv.addButton.visibility)
        // The first back only ends the expansion, bringing both tiles back and playing; the second
        // back closes the screen.
        mv.onBackPressed()
        assertEquals(-1, mv.expandedIndex)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), mv.tiles.map { it.layout.visibility })
        assertTrue(mv.tiles.all { it.player.playWhenReady })
        assertFalse(mv.isFinishing)
        mv.onBackPressed()
        assertTrue(mv.isFinishing)
    }

    @Test
    fun aFailingTileRetriesFourTimesWaitingThreeSecondsLongerEachTime() {
        val mv = multiView(saved = "101", panelDown = true)
        running { mv.tiles.size == 1 }
        // The line's connections could not be read: the device's own number of tiles.
        assertEquals(4, mv.maxTiles)
        val tile = mv.tiles[0]
        // Attempt n waits n × 3000 ms within 100 ms, so 3000, 6000, 9000 and then 12000 ms for the
        // fourth, timed on the uptime clock that idleFor advances.
        for (attempt in 1..4) {
            running { tile.retryCount == attempt && tile.retryRunnable != null }
            // During each wait the tile shows the no-signal text.
            assertEquals("Sem sinal", tile.placeholderView.text.toString())
            val queued = SystemClock.uptimeMillis()
            running { tile.retryRunnable == null }
            val waited = SystemClock.uptimeMillis() - queued
            assertTrue("attempt $attempt waited $waited ms", waited in attempt * 3000L - 100..attempt * 3000L + 100)
        }
        // After the fourth retry the error stays, and twenty more seconds bring no fifth attempt.
        running { tile.player.playerError != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(4, tile.retryCount)
        assertNull(tile.retryRunnable)
    }

    @Test
    fun playbackPausesOnStopAndResumesOnStart() {
        val screen = screen(saved = "101,102")
        val mv = screen.get()
        running { mv.tiles.size == 2 }
        // Stopping the screen pauses every tile, and starting it again resumes them all.
        screen.pause().stop()
        assertTrue(mv.tiles.none { it.player.playWhenReady })
        screen.restart().start().resume()
        assertTrue(mv.tiles.all { it.player.playWhenReady })
    }
}
