/*
 * Drives the main screen through a real start (splash, login, main) and checks the recent-search
 * popup, the guided tour chosen by a chapter stored in the settings, layered back handling, the
 * extra bar entries of a custom menu and the TV rail. Catalogue caches held in process-wide
 * objects are cleared before each test. Setup that the main screen must see at start goes in the
 * startMain callback. Waits poll while the main looper is idled in small steps of simulated time.
 */
package com.brivetor.player

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.SettingsActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CatalogCache
import unnamed.PlayerSettings
import java.time.Duration

/** Main screen: recent-search popup, guided tour, back through its layers. */
@RunWith(RobolectricTestRunner::class)
class MainScreen2Test {
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() {
        // These caches outlive a single activity, so without clearing them an earlier test's
        // catalogue would be served at once and skip the loading this test expects.
        CatalogCache.memoryCache.clear()
        CatalogCache.sessionCache.clear()
    }

    /**
     * Runs main-looper tasks due within the next 50 ms of simulated time; the waits call it on
     * each poll so that posted work can progress.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun theRecentSearchPopupRunsAnEntryAndItsFirstRowClearsTheHistory() {
        // The history is written after login but before the main screen is created, so the screen
        // finds both entries when it starts.
        val main = startMain { PlayerSettings(app).setSearchHistory(listOf("ci", "drama")) }
        val field = main.findViewById<EditText>(R.id.search)
        field.performClick()
        val popup = main.popup!!
        assertTrue(popup.isShowing)
        val adapter = popup.listView!!.adapter
        // The clear entry is row 0, followed by the history in stored order, so row 2 below is
        // drama.
        assertEquals(listOf("Limpar pesquisas recentes", "ci", "drama"), (0 until adapter.count).map { adapter.getItem(it) })
        popup.performItemClick(2)
        assertEquals("drama", field.text.toString())
        // Picking an entry fills the field and dismisses the popup, leaving popup null.
        assertNull(main.popup)
        // Only an empty field offers the history.
        field.performClick()
        assertNull(main.popup)
        field.setText("")
        field.performClick()
        // Row 0 clears the stored history instead of running a search.
        main.popup!!.performItemClick(0)
        assertEquals(emptyList<String>(), PlayerSettings(app).getSearchHistory())
        field.performClick()
        // With the history empty, even an empty field gets no popup.
        assertNull(main.popup)
    }

    /**
     * The callback runs between the second splash and the main screen, the one point where
     * settings and device features can be set for main's start.
     */
    private fun startMain(before: () -> Unit = {}): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash)
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        val again = next(login)
        before()
        return next(again) as MainActivity
    }

    private fun homeShown(main: MainActivity) = waitFor { idle(); main.homeItems.isNotEmpty() }

    /**
     * The chapter and the request flag go into the player's preferences together; apply updates
     * the in-memory values at once, so a following start or maybeShowOnboarding call sees them.
     */
    private fun requestTour(chapter: Int) = PlayerSettings(app).prefs.edit()
        .putInt("tutorial_chapter", chapter).putBoolean("tutorial_requested", true).apply()

    private fun tourOf(main: MainActivity) = run { waitFor { idle(); main.tutorial != null }; main.tutorial!! }

    /**
     * Collects every Button under the view, depth first and in child order, so the tour's buttons
     * can be found without knowing its layout.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theGuideAsksForAChapterAndBackClosesTheTour() {
        // Denying the notification permission leaves the request recorded by the shadow, and the
        // test answers it by hand below.
        val main = startMain { requestTour(2); shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS) }
        // A first start asks for the notifications once (MainActivityAction 9); the tour waits for
        // the answer (MainActivityAction 10) and goes on after a refusal.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // After about 850 ms of simulated time the tour is still absent, because it waits for the
        // permission answer.
        idle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertNull(main.tutorial)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val tour = tourOf(main)
        // A second call neither shows the tour again nor asks for the permission again: the last
        // request is still the same object.
        main.maybeShowOnboarding()
        assertTrue(!main.tourShowing && shadowOf(main).lastRequestedPermission === asked)
        // Chapter 2 has three steps, the first about searching, and its last button reads
        // Concluir.
        assertEquals(3, tour.steps.size)
        assertTrue(tour.steps[0].text.startsWith("Procurar"))
        assertEquals("Concluir", tour.doneLabel)
        // The chapter is used once: the next start has no tour unless asked again.
        assertEquals(0, PlayerSettings(app).prefs.getInt("tutorial_chapter", -1))
        // Back closes the tour itself, leaving no skip button on screen and the activity running.
        main.onBackPressedDispatcher.onBackPressed()
        assertNull(main.tutorial)
        assertTrue(buttons(main.findViewById(android.R.id.content)).none { it.text == "Saltar" })
        assertTrue(!main.isFinishing)
    }

    @Test
    fun theFavouritesChapterOpensTheFavouritesAndTheFullTourGoesOnInTheSettings() {
        val main = startMain { requestTour(1) }
        assertEquals(2, tourOf(main).steps.size)
        // Chapter 1 also switches the destination to the favourites; hideOverlay clears that tour
        // before the next request.
        assertEquals("favourites", main.destination)
        main.hideOverlay()

        // Chapter 0 asks for the full tour, which is 13 steps long.
        requestTour(0)
        main.maybeShowOnboarding()
        val tour = tourOf(main)
        assertEquals(13, tour.steps.size)
        repeat(tour.steps.size) {
            // On each step, the first button other than the skip one advances the tour; after the
            // last step the tour closes and the settings screen starts with tour set to true.
            buttons(main.findViewById(android.R.id.content)).first { it.text != "Saltar" }.performClick()
            idle()
        }
        assertNull(main.tutorial)
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settings.component!!.className)
        assertTrue(settings.getBooleanExtra("tour", false))
    }

    @Test
    fun backClosesAnOpenCategoryBeforeLeavingItsKind() {
        val main = startMain()
        main.openType(unnamed.ContentType.SERIES)
        // Waits for the series categories and for the loading indicator to go before opening the
        // first category.
        waitFor { idle(); main.categories.isNotEmpty() && main.loading.visibility == View.GONE }
        main.openDetail((main.categories[0] as unnamed.Category).id)
        waitFor { idle(); main.detailVisible && main.loading.visibility == View.GONE }
        // The first back closes the detail but keeps the series destination; the second back goes
        // home.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { idle(); main.loading.visibility == View.GONE }
        assertEquals(false, main.detailVisible)
        assertEquals("series", main.destination)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("home", main.destination)
    }

    @Test
    fun theCustomMenusOtherSectionsJoinTheBarAndOpenTheirMenu() {
        // With this menu the bar ends with seven entries, and its last one, index 6, starts the
        // custom menu at the node desporto.
        unnamed.AppConfig.customMenu = """{"title":"M","nodes":[{"id":"canais","title":"Canais","type":"live"},
            {"id":"desporto","title":"Desporto","type":"live","category_refs":["103"]}]}"""
        try {
            val main = startMain()
            val bar = main.findViewById<ViewGroup>(R.id.bottom_nav)
            assertEquals(7, bar.childCount)
            bar.getChildAt(6).performClick()
            val menu = shadowOf(main).nextStartedActivity
            assertEquals(com.brivetor.player.ui.CustomMenuActivity::class.java.name, menu.component!!.className)
            assertEquals("desporto", menu.getStringExtra("menu_root"))
        } finally {
            // AppConfig is process-wide, so the menu is reset even when an assertion fails,
            // keeping it out of later tests.
            unnamed.AppConfig.customMenu = ""
        }
    }

    @Test
    fun onATvTheRailExpandsAsADrawerAndAListFocusesItsFirstRow() {
        // The leanback feature is set before the main screen starts, so the screen lays itself out
        // as on a TV.
        val main = startMain { shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK, true) }
        homeShown(main)
        main.findViewById<View>(R.id.rail_series).requestFocus()
        // Focusing a rail entry expands the rail as a drawer and shows the scrim behind it.
        assertTrue(main.navExpanded)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.drawer_scrim).visibility)
        // The focus goes to the destination on screen.
        assertTrue(main.findViewById<View>(R.id.rail_home).isFocused)
        main.findViewById<View>(R.id.rail_series).performClick()
        // Clicking the entry collapses the drawer and opens series, after which the grid's first
        // row holds the focus.
        assertTrue(!main.navExpanded)
        waitFor { idle(); main.categories.isNotEmpty() && main.loading.visibility == View.GONE }
        idle()
        assertEquals("series", main.destination)
        assertTrue(main.grid.findViewHolderForAdapterPosition(0)!!.itemView.isFocused)
    }
}
