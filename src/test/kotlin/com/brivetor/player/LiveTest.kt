/*
 * Robolectric tests of the live TV screen, reached from a demo login by the main screen's
 * openLive. They cover the category rows, PIN-locked categories, favourites, sorting, refresh,
 * guide fetching, preview and playback intents, navigation, the sidebar drawer and TV remote keys.
 * The live helper walks splash, login, splash and main, then waits until channels are loaded.
 * lockNews writes a PIN and a locked category, so it must run before live. waitRunning advances
 * the main looper's clock so delayed work runs. Several tests edit streams_live.json in the rule's
 * panelData folder to change what the screen loads; tests that change AppConfig restore it in
 * finally.
 */
package com.brivetor.player

import android.widget.Button
import android.widget.EditText
import com.brivetor.player.ui.LiveActivity
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.brivetor.player.ui.CustomMenuActivity
import com.brivetor.player.ui.SettingsActivity
import unnamed.AppConfig
import unnamed.CatalogCache
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.util.Base64
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.player.ui.EpgActivity
import com.brivetor.player.ui.PlayerActivity
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.Category
import unnamed.CompatHolder
import unnamed.ListItem

@RunWith(RobolectricTestRunner::class)
class LiveTest {
    @get:Rule
    val standIns = StandIns()

    /** A logged-in start, then the live screen as the main screen opens it. */
    private fun live(tv: Boolean = false): LiveActivity {
        CatalogCache.memoryCache.clear() // no catalogue of an earlier test in memory
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        val main = next(next(login)) as MainActivity
        // A TV box: the live screen takes its TV layout (rail, preview, now/next panel).
        if (tv) shadowOf(main.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        main.openLive()
        val live = next(main) as LiveActivity
        // Callers receive a screen whose allChannels is already filled.
        waitFor { live.allChannels.isNotEmpty() }
        return live
    }

    /** As waitFor, with the main looper's clock moving 50 ms a round, so the screen's delays pass. */
    private fun waitRunning(done: () -> Boolean) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * Reads titles from the list the adapter's differ has applied, so the check follows what the
     * list shows.
     */
    private fun titles(live: LiveActivity) =
        live.categoryAdapter.differ.currentList.map { (it as Category).title }

    @Test
    fun theCategoryListOpensWithTheSpecialRowsThenThePanelsCategories() {
        val live = live()
        // Three fixed rows come first, then the panel's two categories; with nothing locked, three
        // channels are visible at start.
        assertEquals(listOf("Guia TV", "Rever TV", "Todos", "Notícias", "Desporto"), titles(live))
        assertEquals(3, live.visibleChannels.size)
    }

    private fun row(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun names(live: LiveActivity) = live.visibleChannels.map { (it as ListItem).name }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Finds the entry of the latest dialog whose text equals the label and clicks it by position;
     * first throws if no entry matches. The closing waitFor { true } gives the screen a round to
     * handle the click.
     */
    private fun pick(label: String) {
        val list = dialog().listView
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        list.performItemClick(null, index, index.toLong())
        waitFor { true }
    }

    /** PIN 1234 set and the panel's category 1 (Notícias) locked, as the settings screen leaves them. */
    private fun lockNews() {
        // The PIN is stored as a Base64 salt without line wraps and a hash made by hashWithSalt
        // over the same 16 bytes. The screen's check of 1234 then uses the matching salt.
        val locks = CompatHolder(RuntimeEnvironment.getApplication(), "demo")
        val salt = ByteArray(16) { it.toByte() }
        (locks.value as android.content.SharedPreferences).edit()
            .putString("pin_salt", Base64.encodeToString(salt, Base64.NO_WRAP))
            .putString("pin_hash", CompatHolder.hashWithSalt(salt, "1234")).commit()
        // The lock key joins the content type and the panel's category id; category 1 is the one
        // later reported by unlockedCategoryId.
        locks.setLocked(setOf("LIVE:1"))
    }

    @Test
    fun longPressPinsACategoryToTheTopOrHidesIt() {
        val live = live()
        // Position 4 is Desporto, the last row: three fixed rows and Notícias come before it.
        row(live.categoriesView, 4).performLongClick()
        pick("Fixar no topo")
        // Pinning moves Desporto ahead of Notícias but not above the three fixed rows.
        waitFor { titles(live) == listOf("Guia TV", "Rever TV", "Todos", "Desporto", "Notícias") }
        // After the pin, row 4 is Notícias, so that category is the one hidden.
        row(live.categoriesView, 4).performLongClick()
        pick("Ocultar esta categoria")
        waitFor { titles(live) == listOf("Guia TV", "Rever TV", "Todos", "Desporto") }
    }

    @Test
    fun aProtectedCategoryAsksThePinRefusesAWrongOneAndLocksAgainWhenLeft() {
        lockNews()
        val live = live()
        // With Notícias locked, its channels are left out of the start list, so only the Desporto
        // channel remains.
        assertEquals(listOf("Desporto Um"), names(live))
        // Row 3 is Notícias; choosing it asks for the PIN instead of switching the list straight
        // away.
        row(live.categoriesView, 3).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val pin = dialog()
        assertEquals("Categoria protegida · Notícias", pin.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The PIN field is found by walking the dialog's view tree with findEditText.
        val field = findEditText(pin.window!!.decorView)!!
        field.setText("9999")
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("PIN incorreto.", ShadowToast.getTextOfLatestToast())
        // A wrong PIN shows a toast but keeps the dialog open and the list unchanged, so the same
        // field can be tried again.
        assertTrue(pin.isShowing)
        assertEquals(listOf("Desporto Um"), names(live))
        field.setText("1234")
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(pin.isShowing)
        assertEquals(listOf("Canal Notícias 24", "Canal Informação"), names(live))
        assertEquals("1", live.unlockedCategoryId())
        row(live.categoriesView, 2).performClick()
        row(live.categoriesView, 3).performClick()
        // The wait needs a dialog other than the first one, so the earlier PIN dialog cannot
        // satisfy it.
        waitFor { ShadowDialog.getLatestDialog() !== pin && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("", live.unlockedCategoryId())
    }

    /**
     * Depth-first search in child order that returns the first EditText it meets, or null if the
     * tree has none.
     */
    private fun findEditText(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun rowsOfCatchUpAndFavouritesShowOnlyWhenTheyWouldListSomething() {
        lockNews()
        // The regex replaces the first digit after the key with 0, so a one-digit value such as 7
        // becomes 0. With no catch-up left, the Rever TV row disappears.
        File(standIns.panelData, "streams_live.json").apply { writeText(readText().replace(Regex("\"tv_archive_duration\": [0-9]"), "\"tv_archive_duration\": 0")) }
        val live = live()
        // Notícias is locked here yet still listed as a row; only its channels are kept out.
        assertEquals(listOf("Guia TV", "Todos", "Notícias", "Desporto"), titles(live))
        live.library.addFavourite(live.allChannels.first { (it as ListItem).id == "101" } as ListItem, null)
        // A favourite in the locked category alone gives no Favoritos row.
        assertEquals(listOf("Guia TV", "Todos", "Notícias", "Desporto"), (live.buildCategoryItems() as List<*>).map { (it as Category).title })
        live.library.addFavourite(live.allChannels.first { (it as ListItem).id == "103" } as ListItem, null)
        assertEquals(listOf("Guia TV", "Todos", "Favoritos", "Notícias", "Desporto"), (live.buildCategoryItems() as List<*>).map { (it as Category).title })
    }

    @Test
    fun theChannelListOfACategoryTogglesFavouritesSortsAndRefreshes() {
        val live = live()
        row(live.categoriesView, 3).performClick()
        // Row 3 is Notícias; with nothing locked, its two channels show.
        waitFor { names(live) == listOf("Canal Notícias 24", "Canal Informação") }
        row(live.channelsView, 1).performLongClick()
        assertEquals("Adicionado aos favoritos", ShadowToast.getTextOfLatestToast())
        waitFor { titles(live) == listOf("Guia TV", "Rever TV", "Todos", "Favoritos", "Notícias", "Desporto") }
        live.findViewById<android.view.View>(R.id.header_sort).performClick()
        pick("Nome (A–Z)")
        waitFor { names(live) == listOf("Canal Informação", "Canal Notícias 24") }
        File(standIns.panelData, "streams_live.json").apply {
            // The new channel 104 in category 1 is inserted after the array's opening bracket.
            // This needs the file to contain '[' directly followed by a newline; otherwise nothing
            // is added and the wait below times out.
            writeText(readText().replace("[\n", "[\n  {\"num\": 4, \"name\": \"A Notícia\", \"stream_type\": \"live\", \"stream_id\": 104, \"stream_icon\": \"\", \"epg_channel_id\": \"\", \"added\": \"1700000300\", \"category_id\": \"1\", \"tv_archive\": 0, \"tv_archive_duration\": 0},\n"))
        }
        live.findViewById<android.view.View>(R.id.header_refresh).performClick()
        // The refresh reloads from the panel, and the name sort chosen above still applies, so A
        // Notícia comes first.
        waitFor { names(live) == listOf("A Notícia", "Canal Informação", "Canal Notícias 24") }
        assertEquals("Catálogo atualizado", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSortOrderIsKeptForTheNextStartAndNewestComesFirstByDateAdded() {
        val live = live()
        live.findViewById<android.view.View>(R.id.header_sort).performClick()
        pick("Mais recentes primeiro")
        // Ordering by the added field, largest first, puts Desporto Um ahead of the two news
        // channels.
        waitFor { names(live) == listOf("Desporto Um", "Canal Informação", "Canal Notícias 24") }
        live.finish()
        // The second screen is built with no intent and no login walk, so its order can only come
        // from a saved setting.
        val again = Robolectric.buildActivity(LiveActivity::class.java).setup().get() as LiveActivity
        waitFor { again.allChannels.isNotEmpty() }
        assertEquals(listOf("Desporto Um", "Canal Informação", "Canal Notícias 24"), names(again))
    }

    @Test
    fun nowAndNextComeFromThePanelsShortEpgForTheVisibleRows() {
        val live = live(tv = true)
        val now = live.findViewById<TextView>(R.id.tuned_now)
        val next = live.findViewById<TextView>(R.id.tuned_next)
        // The cached programme shows first, with no next line; the panel's answer fills both.
        waitRunning { now.text.toString() == "Jornal da Tarde" && next.text.endsWith("Debate") }
        assertEquals("Canal Notícias 24", live.findViewById<TextView>(R.id.tuned_name).text.toString())
        // 103 is a visible row, so the visible-row prefetch fills its entry in the adapter's
        // epgMap.
        waitRunning { live.channelAdapter.epgMap["103"] != null }
        assertEquals("Resumo Desportivo", (live.channelAdapter.epgMap["103"] as unnamed.EpgEntry).title)
    }

    @Test
    fun visibleRowsAskTheEpgAgainOnlyAfterTenMinutes() {
        val live = live()
        // 102 has no programmes on the panel, so it stays a visible row without guide.
        waitRunning { live.epgRequestedAt.containsKey("102") }
        // A copy, so later changes to the live map do not alter the snapshot.
        val before = HashMap(live.epgRequestedAt)
        // Moves the clock one second, far below the ten-minute gap, so prefetching again must
        // leave every request time as it was.
        SystemClock.sleep(1000)
        live.prefetchVisibleEpg()
        assertEquals(before, HashMap(live.epgRequestedAt))
        // Backdating by 600001 ms puts the entry 1 ms past ten minutes (600000 ms). The next
        // prefetch therefore asks again and stores a newer time.
        live.epgRequestedAt["102"] = SystemClock.elapsedRealtime() - 600_001L
        live.prefetchVisibleEpg()
        assertNotEquals(before["102"], live.epgRequestedAt["102"])
    }

    @Test
    fun aChannelPreviewsThenPlaysInThePlayerWithItsContextAndTheGuideOpensTheEpg() {
        val live = live(tv = true)
        // On the TV layout the first channel, 101, previews in the screen's own player, and its
        // URL ends with /101.ts.
        waitRunning { live.player?.currentMediaItem != null }
        assertTrue(live.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/101.ts"))
        // Row 2 of the start list is channel 103; a click hands it to PlayerActivity with extras
        // naming the list it came from.
        row(live.channelsView, 2).performClick()
        waitRunning { shadowOf(live).peekNextStartedActivity() != null }
        val play: Intent = shadowOf(live).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals("103", play.getStringExtra("streamId"))
        assertTrue(play.getBooleanExtra("live", false))
        assertEquals(7, play.getIntExtra("archiveDays", 0))
        assertEquals("Todos os canais", play.getStringExtra("channelContext"))
        assertTrue(play.getStringExtra("url")!!.contains("103"))
        assertTrue(play.getStringExtra("channelContextToken")!!.isNotBlank())
        // Row 0 is Guia TV, which opens the EPG for the channel just opened, 103.
        row(live.categoriesView, 0).performClick()
        // With no wait before it, this checks that the guide intent is started during the click
        // itself.
        val guide: Intent = shadowOf(live).nextStartedActivity
        assertEquals(EpgActivity::class.java.name, guide.component!!.className)
        assertEquals("103", guide.getStringExtra("streamId"))
    }

    @Test
    fun phoneSearchBottomNavSettingsAndCustomEntriesOpenTheirScreens() {
        // A custom menu with one node adds a bottom-bar entry labelled by the node title; finally
        // clears it so later tests see no custom menu.
        AppConfig.customMenu = """{"nodes":[{"id":"kids","title":"Infantil","type":""}]}"""
        try {
            val live = live()
            val search = live.findViewById<EditText>(R.id.live_search)
            search.setText("jornal")
            // The query is not searched on this screen: it goes to MainActivity with openSearch
            // set.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            val find: Intent = shadowOf(live).nextStartedActivity
            assertEquals(MainActivity::class.java.name, find.component!!.className)
            assertEquals("jornal", find.getStringExtra("searchQuery"))
            assertTrue(find.getBooleanExtra("openSearch", false))
            live.findViewById<View>(R.id.live_nav_series).performClick()
            // Other bottom-bar entries reopen MainActivity at the destination passed as
            // mainDestination.
            assertEquals("series", shadowOf(live).nextStartedActivity.getStringExtra("mainDestination"))
            live.findViewById<View>(R.id.header_settings).performClick()
            assertEquals(SettingsActivity::class.java.name, shadowOf(live).nextStartedActivity.component!!.className)
            val bar = live.findViewById<ViewGroup>(R.id.live_bottom_nav)
            // The custom entry is found by its contentDescription, which carries the node title.
            val entry = (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.contentDescription == "Infantil" }
            entry.performClick()
            val menu: Intent = shadowOf(live).nextStartedActivity
            assertEquals(CustomMenuActivity::class.java.name, menu.component!!.className)
            // menu_root carries the node id, not its title.
            assertEquals("kids", menu.getStringExtra("menu_root"))
        } finally {
            AppConfig.customMenu = ""
        }
    }

    @Test
    fun theSidebarDrawerOpensFromTheLogoAndBackClosesItFirst() {
        // The previous layout is saved so finally can restore it for later tests.
        val layout = AppConfig.navLayout
        AppConfig.navLayout = "sidebar"
        try {
            val live = live()
            assertTrue(live.isSidebarMode())
            live.findViewById<View>(R.id.drawer_logo).performClick()
            assertTrue(live.drawerOpen)
            live.findViewById<View>(R.id.drawer_scrim).performClick()
            assertFalse(live.drawerOpen)
            live.findViewById<View>(R.id.drawer_logo).performClick()
            // Back with the drawer open only closes the drawer; the screen must not start
            // finishing.
            live.onBackPressed()
            assertFalse(live.drawerOpen)
            assertFalse(live.isFinishing)
        } finally {
            AppConfig.navLayout = layout
        }
    }

    /**
     * Calls onKeyDown directly rather than dispatching, and returns whether the screen handled the
     * key.
     */
    private fun key(live: LiveActivity, code: Int) = live.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    fun onTvTheRailAndTheRemoteKeysDriveTheScreen() {
        val live = live(tv = true)
        assertTrue(key(live, KeyEvent.KEYCODE_GUIDE))
        assertEquals(EpgActivity::class.java.name, shadowOf(live).nextStartedActivity.component!!.className)
        // Play/pause plays the tuned channel, 101, in the player.
        assertTrue(key(live, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        waitRunning { shadowOf(live).peekNextStartedActivity() != null }
        assertEquals("101", shadowOf(live).nextStartedActivity.getStringExtra("streamId"))
        // Drops every line that mentions stream 102, which relies on each channel object sitting
        // on one line. The red key then reloads the catalogue, and the list shrinks to two.
        File(standIns.panelData, "streams_live.json").apply { writeText(readLines().filterNot { "\"stream_id\": 102" in it }.joinToString("\n")) }
        assertTrue(key(live, KeyEvent.KEYCODE_PROG_RED))
        waitRunning { live.allChannels.size == 2 }
        // The remote's D-pad leaves touch mode, so rows and rail entries take focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        waitRunning { true }
        assertTrue(live.channelsView.requestFocus())
        // Centre held on a row opens the favourites menu and plays nothing; a short press plays.
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // A held key as the screen receives it: the down, a repeat at +500 ms flagged as a long
        // press, a second repeat at +550 ms, then the up, all derived from one event.
        for (event in listOf(down, KeyEvent.changeTimeRepeat(down, down.eventTime + 500, 1, KeyEvent.FLAG_LONG_PRESS),
                KeyEvent.changeTimeRepeat(down, down.eventTime + 550, 2), KeyEvent.changeAction(down, KeyEvent.ACTION_UP))) {
            live.dispatchKeyEvent(event)
        }
        assertEquals("Adicionado aos favoritos", ShadowToast.getTextOfLatestToast())
        // One second passes so any delayed playback from the up would have run; none may be
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, shadowOf(live).peekNextStartedActivity())
        // A plain down and up on the same row is a short press and starts PlayerActivity.
        live.dispatchKeyEvent(down)
        live.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP))
        waitRunning { shadowOf(live).peekNextStartedActivity() != null }
        assertEquals(PlayerActivity::class.java.name, shadowOf(live).nextStartedActivity.component!!.className)
        // Back from the channel list moves focus to the rail's live entry instead of closing the
        // screen.
        live.onBackPressed()
        assertTrue(live.findViewById<View>(R.id.rail_live).isFocused)
        assertFalse(live.isFinishing)
        // Choosing another rail section opens MainActivity there and finishes the live screen.
        live.findViewById<View>(R.id.rail_movies).performClick()
        assertEquals("movies", shadowOf(live).nextStartedActivity.getStringExtra("mainDestination"))
        assertTrue(live.isFinishing)
    }
}
