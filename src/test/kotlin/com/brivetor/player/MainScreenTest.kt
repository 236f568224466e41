/*
 * Runs the player's main screen through a full start and checks the home carousels, browsing films
 * and series by category, search with its kind chips and history, the favourites lists, the recent
 * list, sorting, long-press actions, back handling and an empty catalogue. Each test logs in as
 * demo and may change settings or the panel's data files in a callback before the main screen
 * starts, then polls with waitFor while idling the main looper. Rows are read from the grid's view
 * holders, so a helper first waits until loading is over and the grid shows the list adapter
 * rather than the carousel.
 */
package com.brivetor.player

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.player.ui.DetailActivity
import com.brivetor.player.ui.LiveActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.PlayerSettings
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import unnamed.ActivityNavigator
import unnamed.CatalogCache
import unnamed.CategoryStore
import unnamed.ContentType
import unnamed.ListItem

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val standIns = StandIns()

    /**
     * Read anew on each use, so it follows the application Robolectric makes for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Each test is a fresh app start: the catalogue held in memory by an earlier test goes. */
    @org.junit.Before
    fun freshProcess() {
        // Both the memory and the session caches go, since either one would serve the catalogue.
        CatalogCache.memoryCache.clear()
        CatalogCache.sessionCache.clear()
    }

    /** launcher → Splash → Login (demo/demo123) → Splash → Main, as a user starts the app. */
    private fun startLoggedIn(before: () -> Unit = {}): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash)
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        val again = next(login)
        // Runs once the second splash is up and before the main screen is built, so any changes
        // made here are in place for its first load.
        before()
        return next(again) as MainActivity
    }

    /**
     * Waits until the load is over and the grid holds the list adapter rather than the home
     * carousel, then reads each row's text; every row must be laid out, or the non-null assertion
     * fails.
     */
    private fun rowLabels(main: MainActivity): List<String> {
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            main.loading.visibility == View.GONE && main.grid.adapter === main.adapter
        }
        return (0 until main.adapter.itemCount).map { (main.grid.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
    }

    private fun clickRow(main: MainActivity, label: String) {
        val labels = rowLabels(main)
        // A label that is absent gives index -1, which has no view holder, so the test fails at
        // the non-null assertion.
        main.grid.findViewHolderForAdapterPosition(labels.indexOf(label))!!.itemView.performClick()
    }

    private fun homeLoaded(main: MainActivity) = waitFor { main.homeItems.isNotEmpty() }

    /**
     * Each call takes the next intent recorded by the shadow, so two calls in a row see two
     * different starts.
     */
    private fun started(from: Activity) = shadowOf(from).nextStartedActivity

    /** The first poster of the home carousel at [index], once the frames that lay it out have run. */
    private fun poster(main: MainActivity, index: Int): View {
        // The carousel is a RecyclerView inside the row, so its first poster exists only after
        // frames lay out both lists; the wait steps 20 ms at a time.
        var found: View? = null
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val row = main.grid.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<RecyclerView>(R.id.carousel_list)
            found = row?.findViewHolderForAdapterPosition(0)?.itemView
            found != null
        }
        return found!!
    }

    @Test
    fun homeShowsTheCatalogueCarouselsAndAPosterOpensItsDetail() {
        val main = startLoggedIn()
        homeLoaded(main)
        assertEquals(listOf("Filmes adicionados recentemente", "Séries adicionadas recentemente"), main.homeItems.map { it.title })
        // Newest first: "Riso Garantido" was added after "A Grande Fuga".
        assertEquals(listOf("Riso Garantido", "A Grande Fuga"), (main.homeItems[0].items as List<ListItem>).map { it.name })
        // With rows present, the empty text is hidden.
        assertEquals(View.GONE, main.empty.visibility)
        poster(main, 0).performClick()
        val detail = started(main)
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // Row 0 holds the newest film, Riso Garantido with id 202, and its detail is opened as a
        // movie.
        assertEquals("202", detail.getStringExtra("id"))
        assertEquals("MOVIE", detail.getStringExtra("kind"))
    }

    @Test
    fun homeRowsFollowTheLibraryAndABackToTvChannelPlays() {
        val main = startLoggedIn()
        homeLoaded(main)
        // A channel added to the recent list and a film added to the favourites make home rebuild
        // with two more rows ahead of the catalogue rows: four in all.
        val channel = CatalogCache(app, "demo").get(ContentType.LIVE)!!.items.first() as ListItem
        ActivityNavigator(app).addRecent(channel)
        val film = CatalogCache(app, "demo").get(ContentType.MOVIE)!!.items.first() as ListItem
        ActivityNavigator(app).addFavourite(film, null)
        // Clicking home again rebuilds the rows from the library.
        main.findViewById<View>(R.id.nav_home).performClick()
        waitFor { main.homeItems.size == 4 }
        assertEquals(listOf("Voltar à TV", "Favoritos", "Filmes adicionados recentemente", "Séries adicionadas recentemente"),
            main.homeItems.map { it.title })
        // The first poster of the Voltar à TV row is the channel, which starts the player in live
        // mode on a URL built from the panel address, live, the user and the password.
        poster(main, 0).performClick()
        val player = started(main)
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertTrue(player.getBooleanExtra("live", false))
        assertTrue(player.getStringExtra("url")!!.startsWith(standIns.panelUrl + "/live/demo/demo123/"))
    }

    @Test
    fun filmsAndSeriesByCategoryOpenTheirDetail() {
        val main = startLoggedIn()
        main.findViewById<View>(R.id.nav_movies).performClick()
        // Films are grouped by category first; tapping a category swaps in its items.
        assertEquals(listOf("Ação", "Comédia"), rowLabels(main))
        clickRow(main, "Comédia")
        assertEquals(listOf("Riso Garantido"), rowLabels(main))
        clickRow(main, "Riso Garantido")
        val detail = started(main)
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("202", detail.getStringExtra("id"))

        // Series follow the same two levels, and the item opens its detail with kind SERIES.
        main.findViewById<View>(R.id.nav_series).performClick()
        assertEquals(listOf("Drama"), rowLabels(main))
        clickRow(main, "Drama")
        assertEquals(listOf("Cidade Noturna"), rowLabels(main))
        clickRow(main, "Cidade Noturna")
        assertEquals("SERIES", started(main).getStringExtra("kind"))
    }

    @Test
    fun aHiddenCategoryIsLeftOutAndAFailedLoadOffersARetry() {
        // Category 10 is hidden under films before the main screen starts, so only Comédia is
        // listed.
        val main = startLoggedIn { CategoryStore(app, "demo").hide(ContentType.MOVIE, "10") }
        main.findViewById<View>(R.id.nav_movies).performClick()
        assertEquals(listOf("Comédia"), rowLabels(main))

        // With the cached catalogue cleared and the panel stopped, the series load has to go to
        // the panel, and it fails.
        CatalogCache(app, "demo").clear()
        standIns.stop(standIns.panel)
        main.findViewById<View>(R.id.nav_series).performClick()
        waitFor { main.empty.visibility == View.VISIBLE }
        assertEquals("Não foi possível carregar. Toque para tentar novamente.", main.empty.text.toString())
        standIns.start(standIns.panel)
        // Once the panel is back, a tap on the error text retries the load.
        main.empty.performClick()
        assertEquals(listOf("Drama"), rowLabels(main))
    }

    @Test
    fun theLiveEntryOpensTheLiveScreen() {
        val main = startLoggedIn()
        // Live is a separate screen that is started, not shown in the main grid.
        main.findViewById<View>(R.id.nav_live).performClick()
        assertEquals(LiveActivity::class.java.name, started(main).component!!.className)
    }

    private fun chip(main: MainActivity, label: String): TextView {
        val chips = main.findViewById<LinearLayout>(R.id.chips)
        // Chips are the TextView children of the chips row; a missing label fails first with
        // NoSuchElementException.
        return (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text.toString() == label }
    }

    private fun searchFor(main: MainActivity, text: String): List<String> {
        main.findViewById<EditText>(R.id.search).setText(text)
        // Past the 250 ms debounce, then the search itself (the catalogue is cached, so quick).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The sleep adds real time, which idling the looper's simulated clock does not give to
        // other threads.
        Thread.sleep(300)
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The wait stops when rows appear or the empty text shows, so a search with no match
            // also ends it.
            main.adapter.itemCount > 0 || main.empty.visibility == View.VISIBLE
        }
        return rowLabels(main)
    }

    @Test
    fun searchGroupsResultsByKindFiltersByKindAndSaysWhenNothingMatches() {
        val main = startLoggedIn()
        homeLoaded(main)
        // Results come grouped by kind, each group headed by its kind: here one channel and one
        // series match ci, and no film does.
        assertEquals(listOf("TV em direto", "Canal Notícias 24", "Séries", "Cidade Noturna"), searchFor(main, "ci"))
        chip(main, "Séries").performClick()
        // The Séries chip keeps only the series and drops the header, leaving one row.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); main.adapter.itemCount == 1 }
        assertEquals(listOf("Cidade Noturna"), rowLabels(main))
        clickRow(main, "Cidade Noturna")
        assertEquals("301", started(main).getStringExtra("id"))
        // Opening a result stores the query, so ci heads the history.
        assertEquals("ci", PlayerSettings(app).getSearchHistory().first())

        chip(main, "Tudo").performClick()
        assertEquals(emptyList<String>(), searchFor(main, "zzz"))
        // The empty text quotes the query.
        assertEquals("Sem resultados para “zzz”", main.empty.text.toString())
        // One letter is too little to search on.
        searchFor(main, "a")
        assertEquals("Sem resultados para “a”", main.empty.text.toString())
        // The search button beside the field (MainClickListener 4) clears the search on screen, opens
        // an empty one, in which the field's text runs, and clears that.
        val button = main.findViewById<View>(R.id.header_search)
        button.performClick()
        // Each pair checks two values in one assertion: the first click closes the search and
        // empties the field.
        assertEquals(false to "", main.searchOpen to main.findViewById<EditText>(R.id.search).text.toString())
        button.performClick()
        assertEquals(true to View.VISIBLE, main.searchOpen to main.findViewById<View>(R.id.chips_scroll).visibility)
        assertEquals(listOf("TV em direto", "Canal Notícias 24", "Séries", "Cidade Noturna"), searchFor(main, "ci"))
        button.performClick()
        // The third click closes the search again and returns to home.
        assertEquals(false to "home", main.searchOpen to main.destination)
    }

    @Test
    fun recentSearchesKeepTheLastEightWithoutRepeats() {
        val main = startLoggedIn()
        val field = main.findViewById<EditText>(R.id.search)
        // These are nine distinct queries plus DOIS, a repeat of dois that differs only in case.
        // The repeat drops the earlier dois and goes to the front, and the cap of eight drops um,
        // the oldest.
        for (query in listOf("um", "dois", "tres", "quatro", "cinco", "seis", "sete", "oito", "nove", "DOIS")) {
            field.setText(query)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertEquals(listOf("DOIS", "nove", "oito", "sete", "seis", "cinco", "quatro", "tres"), PlayerSettings(app).getSearchHistory())
    }

    @Test
    fun favouritesListsAreCreatedByTheNameRulesAndADeletedListsItemsMoveToTheMainList() {
        val main = startLoggedIn()
        homeLoaded(main)
        val films = CatalogCache(app, "demo").get(ContentType.MOVIE)!!.items as List<ListItem>
        // An empty list name puts the film in the main favourites list.
        ActivityNavigator(app).addFavourite(films[0], "")
        main.findViewById<View>(R.id.nav_favourites).performClick()
        assertEquals(listOf("A Grande Fuga"), rowLabels(main))

        fun createList(name: String) {
            chip(main, "+ Lista").performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog's text field is found by searching its window's view tree.
            findEditText(dialog.window!!.decorView).setText(name)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Surrounding spaces are trimmed, and the new list is selected and starts empty.
        createList("  Noite  ")
        assertEquals(listOf("Noite"), ActivityNavigator(app).favouriteLists())
        assertTrue(chip(main, "Noite").isSelected)
        assertEquals(emptyList<String>(), rowLabels(main))
        // A name that differs only in case is refused with a toast, and no second list is made.
        createList("NOITE")
        assertEquals("Escolha outro nome para a lista.", ShadowToast.getTextOfLatestToast())
        // A blank name creates no list.
        createList("   ")
        assertEquals(listOf("Noite"), ActivityNavigator(app).favouriteLists())

        // The second film goes into Noite, so selecting that chip shows only it.
        ActivityNavigator(app).addFavourite(films[1], "Noite")
        chip(main, "Noite").performClick()
        assertEquals(listOf("Riso Garantido"), rowLabels(main))
        chip(main, "Noite").performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The long press asks whether to delete the list; after confirming, its item joins the
        // main list ahead of the film already there.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), ActivityNavigator(app).favouriteLists())
        assertEquals(listOf("Riso Garantido", "A Grande Fuga"), rowLabels(main))
    }

    /**
     * A leaf that is not an EditText fails the ViewGroup cast, and a branch without one fails
     * first(). runCatching turns both into null, so the search moves to the next child and returns
     * the first EditText found depth first.
     */
    private fun findEditText(view: View): EditText =
        if (view is EditText) view else (0 until (view as android.view.ViewGroup).childCount).asSequence()
            .mapNotNull { runCatching { findEditText(view.getChildAt(it)) }.getOrNull() }.first()

    @Test
    fun recentShowsProgressAndFiltersByKind() {
        val main = startLoggedIn()
        homeLoaded(main)
        val film = (CatalogCache(app, "demo").get(ContentType.MOVIE)!!.items as List<ListItem>)[0]
        val channel = (CatalogCache(app, "demo").get(ContentType.LIVE)!!.items as List<ListItem>)[0]
        val library = ActivityNavigator(app)
        library.addRecent(film)
        // 30 000 ms of 120 000 is a quarter, shown after the name as 25%.
        library.updateProgress(film, 30_000, 120_000)
        library.addRecent(channel)
        main.findViewById<View>(R.id.nav_recent).performClick()
        // The channel, added last, comes first and has no progress set, so it shows no percentage.
        assertEquals(listOf("Canal Notícias 24", "A Grande Fuga · 25%"), rowLabels(main))
        chip(main, "Filmes").performClick()
        assertEquals(listOf("A Grande Fuga · 25%"), rowLabels(main))
        // Picking Filmes deselects Tudo.
        assertFalse(chip(main, "Tudo").isSelected)
    }

    @Test
    fun extrasAndNewIntentsPickTheDestinationAndBackClosesOneLayerAtATime() {
        val main = startLoggedIn()
        homeLoaded(main)
        // A new intent with mainDestination switches the running screen to series.
        main.onNewIntent(android.content.Intent(app, MainActivity::class.java).putExtra("mainDestination", "series"))
        assertEquals(listOf("Drama"), rowLabels(main))
        clickRow(main, "Drama")
        assertEquals(listOf("Cidade Noturna"), rowLabels(main))
        // A searchQuery extra fills the field and runs the search, giving the same four rows as
        // the search test.
        main.onNewIntent(android.content.Intent(app, MainActivity::class.java).putExtra("searchQuery", "ci"))
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); main.adapter.itemCount == 4 }
        assertEquals("ci", main.findViewById<EditText>(R.id.search).text.toString())

        // The first back leaves the search, emptying the field and returning to the series
        // category list.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("", main.findViewById<EditText>(R.id.search).text.toString())
        assertEquals(listOf("Drama"), rowLabels(main))
        main.onBackPressedDispatcher.onBackPressed()
        // The second back returns to the home carousel without finishing; only the third back
        // finishes the activity.
        waitFor { main.grid.adapter === main.carousel }
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theSortDialogOrdersTheListOnScreenAndIsKeptPerKind() {
        val main = startLoggedIn {
            // Written before the main screen loads: a third film, id 203, in category 10 with a
            // later added time, so the default and newest orders differ.
            val films = java.io.File(standIns.panelData, "streams_vod.json")
            val list = org.json.JSONArray(films.readText())
            list.put(org.json.JSONObject().put("num", 3).put("name", "Assalto Final").put("stream_type", "movie").put("stream_id", 203)
                .put("stream_icon", "").put("added", "1700003000").put("category_id", "10").put("container_extension", "mp4"))
            films.writeText(list.toString())
        }
        main.findViewById<View>(R.id.nav_movies).performClick()
        clickRow(main, "Ação")
        assertEquals(listOf("A Grande Fuga", "Assalto Final"), rowLabels(main))
        main.findViewById<View>(R.id.header_sort).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's rows are taken to follow the declaration order of SortOrder, so NEWEST's
        // ordinal is its position.
        dialog.listView.performItemClick(dialog.listView, unnamed.SortOrder.NEWEST.ordinal, 0)
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); main.adapter.itemCount == 2 && main.loading.visibility == View.GONE }
        assertEquals(listOf("Assalto Final", "A Grande Fuga"), rowLabels(main))
        // The order is stored per kind: films get NEWEST while series keep DEFAULT.
        assertEquals(unnamed.SortOrder.NEWEST, PlayerSettings(app).getSortMode("movie"))
        assertEquals(unnamed.SortOrder.DEFAULT, PlayerSettings(app).getSortMode("series"))
    }

    private fun longPressAndPick(main: MainActivity, label: String, option: String) {
        val labels = rowLabels(main)
        // The long press opens a menu dialog, and the option is chosen by its label.
        main.grid.findViewHolderForAdapterPosition(labels.indexOf(label))!!.itemView.performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val options = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        dialog.listView.performItemClick(dialog.listView, options.indexOf(option), 0)
    }

    @Test
    fun aLongPressPinsOrHidesACategoryAndAddsAnItemToTheFavourites() {
        val main = startLoggedIn()
        main.findViewById<View>(R.id.nav_movies).performClick()
        assertEquals(listOf("Ação", "Comédia"), rowLabels(main))
        longPressAndPick(main, "Comédia", "Fixar no topo")
        // Pinning moves Comédia above Ação once the list reloads.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); rowLabels(main).first() == "Comédia" }
        assertEquals(listOf("Comédia", "Ação"), rowLabels(main))
        longPressAndPick(main, "Ação", "Ocultar")
        // Hiding removes Ação from the list.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); rowLabels(main).size == 1 }
        assertEquals(listOf("Comédia"), rowLabels(main))

        clickRow(main, "Comédia")
        assertEquals(listOf("Riso Garantido"), rowLabels(main))
        longPressAndPick(main, "Riso Garantido", "Adicionar aos favoritos")
        // On an item, the same long-press menu offers adding it to the favourites.
        assertEquals(listOf("Riso Garantido"), ActivityNavigator(app).favourites().map { it.name })
    }

    @Test
    fun anEmptyCatalogueShowsTheEmptyLibraryTextAndNoFilmsOrSeries() {
        val main = startLoggedIn {
            // Films, series and their categories are emptied before the main screen starts; the
            // live data is left as it was.
            for (name in listOf("streams_vod.json", "streams_series.json", "categories_vod.json", "categories_series.json")) {
                java.io.File(standIns.panelData, name).writeText("[]")
            }
        }
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); main.empty.visibility == View.VISIBLE }
        // With nothing to show, home gives the empty library text, and films and series each give
        // their own text.
        assertEquals("A sua biblioteca aparecerá aqui assim que o catálogo estiver disponível.", main.empty.text.toString())
        main.findViewById<View>(R.id.nav_movies).performClick()
        assertEquals(emptyList<String>(), rowLabels(main))
        assertEquals("Sem filmes.", main.empty.text.toString())
        main.findViewById<View>(R.id.nav_series).performClick()
        assertEquals(emptyList<String>(), rowLabels(main))
        assertEquals("Sem séries.", main.empty.text.toString())
    }
}
