/*
 * Drives the custom menu screen under Robolectric. Each test stores a JSON tree in
 * AppConfig.customMenu, logs in as demo and reaches the live screen, then opens a
 * CustomMenuActivity from there. It checks the grid titles, breadcrumb, back behaviour and the
 * intents a tapped entry starts. The helpers stack: live runs the login path, cinema adds the
 * Filmes tap and waits for the menu stack, open taps a grid entry by title, and loaded waits for
 * the list to settle. AppConfig.customMenu is global state, so restore empties it after every
 * test, and one test calls CoreUtils.loadCustomMenu directly to check parsing and the per-user
 * filter.
 */
package com.brivetor.player

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.brivetor.player.ui.CustomMenuActivity
import com.brivetor.player.ui.DetailActivity
import com.brivetor.player.ui.LiveActivity
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.util.Base64
import unnamed.CompatHolder
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.ContentType
import unnamed.CoreUtils

@RunWith(RobolectricTestRunner::class)
class CustomMenuTest {
    @get:Rule
    val standIns = StandIns()

    /** Cinema (movies: "Tudo" of category 11, folders Ação and Vazio); Canais; Desporto (live). */
    private val served = """{"title":"O meu menu","nodes":[
        {"id":"cinema","title":"Cinema","type":"movie","content_refs":["11"],"children":[
          {"id":"acao","title":"Ação","content_refs":[{"id":"10"}],"category_refs":["202"]},
          {"id":"vazio","title":"Vazio"}]},
        {"id":"canais","title":"Canais","type":"live"},
        {"id":"desporto","title":"Desporto","type":"live","content_refs":["1"],"category_refs":["103"]}]}"""

    @After
    fun restore() {
        // The menu is global and outlives the test, so without this a tree set here would still be
        // read by tests that run later in the same process.
        AppConfig.customMenu = ""
    }

    private fun live(menu: String = served): LiveActivity {
        // Set before the splash starts so the menu is in place on the way in.
        AppConfig.customMenu = menu
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        // After a good login the splash shows again before the main screen, hence the two steps.
        val main = next(next(login)) as MainActivity
        main.openLive()
        return next(main) as LiveActivity
    }

    /** The live screen's Filmes entry opens the menu's movie node. */
    private fun cinema(): CustomMenuActivity {
        val live = live()
        live.findViewById<View>(R.id.live_nav_movies).performClick()
        val menu = next(live) as CustomMenuActivity
        // The menu stack fills after the screen loads, so reading the grid earlier could see an
        // empty adapter.
        waitFor { menu.menuStack.isNotEmpty() }
        return menu
    }

    private fun titles(menu: CustomMenuActivity) = menu.adapter.items.map { it.title }

    /** Taps the entry titled [title] in the grid. */
    private fun open(menu: CustomMenuActivity, title: String) {
        // Idling the main looper lays out pending adapter changes first; without it the view
        // holder may not exist yet and the !! throws. A title not in the list gives position -1
        // and fails the same way.
        shadowOf(Looper.getMainLooper()).idle()
        val position = menu.adapter.items.indexOfFirst { it.title == title }
        menu.list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun loaded(menu: CustomMenuActivity, count: Int) {
        // Both conditions are needed: opening Ação from the root (3 entries) must wait until the
        // spinner is gone and the count has become 2, not just until loading ends.
        waitFor { menu.loading.visibility == View.GONE && menu.adapter.items.size == count }
    }

    @Test
    fun theMenuOpensAtItsRoot() {
        val menu = cinema()
        assertEquals("cinema", menu.intent.getStringExtra("menu_root"))
        assertEquals("Cinema", menu.titleView.text.toString())
        // Tudo stands for the node's own content_refs and comes ahead of the child folders; at
        // depth one the breadcrumb stays hidden.
        assertEquals(listOf("Tudo", "Ação", "Vazio"), titles(menu))
        assertEquals(View.GONE, menu.crumbView.visibility)
    }

    @Test
    fun aFolderPushesALevelWithItsBreadcrumbAndBackPopsIt() {
        val menu = cinema()
        open(menu, "Ação")
        loaded(menu, 2)
        assertEquals("Ação", menu.titleView.text.toString())
        // The breadcrumb joins the titles of the stack, root first, with two spaces around ›.
        assertEquals("Cinema  ›  Ação", menu.crumbView.text.toString())
        assertEquals(View.VISIBLE, menu.crumbView.visibility)
        // The node's own item first, then its category's content.
        assertEquals(listOf("Riso Garantido", "A Grande Fuga"), titles(menu))
        menu.onBackPressed()
        // No wait is needed here: the previous level comes back at once from the stack instead of
        // being fetched again.
        assertEquals(listOf("Tudo", "Ação", "Vazio"), titles(menu))
        assertEquals(View.GONE, menu.crumbView.visibility)
        // Back at the level the screen opened on closes it.
        menu.onBackPressed()
        assertTrue(menu.isFinishing)
    }

    @Test
    fun anItemOpensTheDetailScreenAndIsRecordedAsRecent() {
        val menu = cinema()
        open(menu, "Ação")
        loaded(menu, 2)
        open(menu, "A Grande Fuga")
        val detail: Intent = shadowOf(menu).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("201", detail.getStringExtra("id"))
        // The tapped film, 201, heads the recent list read back through ActivityNavigator.
        assertEquals("201", ActivityNavigator(menu, 6).recent().first().id)
    }

    @Test
    fun aLiveItemOpensThePlayerWithItsChannelList() {
        val live = live()
        val bar = live.findViewById<ViewGroup>(R.id.live_bottom_nav)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.contentDescription == "Desporto" }.performClick()
        val menu = next(live) as CustomMenuActivity
        loaded(menu, 3)
        assertEquals(listOf("Desporto Um", "Canal Notícias 24", "Canal Informação"), titles(menu))
        open(menu, "Desporto Um")
        val play: Intent = shadowOf(menu).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals("103", play.getStringExtra("streamId"))
        // The player gets the node title as channelContext and a token for the channel list, so it
        // can move between the three channels shown.
        assertEquals("Desporto", play.getStringExtra("channelContext"))
        assertTrue(play.getBooleanExtra("live", false))
        assertTrue(play.getStringExtra("channelContextToken")!!.isNotBlank())
    }

    @Test
    fun tudoLoadsAllTheNodesContentAndBackReturnsToItsFolders() {
        val menu = cinema()
        open(menu, "Tudo")
        loaded(menu, 1)
        assertEquals(listOf("Riso Garantido"), titles(menu))
        // Tudo lists content without pushing a level, which is why back goes to the folders and
        // the screen stays open.
        assertEquals(1, menu.menuStack.size)
        menu.onBackPressed()
        assertEquals(listOf("Tudo", "Ação", "Vazio"), titles(menu))
        assertTrue(!menu.isFinishing)
    }

    @Test
    fun anEmptyNodeSaysSo() {
        val menu = cinema()
        open(menu, "Vazio")
        waitFor { menu.empty.visibility == View.VISIBLE }
        assertEquals("Sem conteúdo aqui.", menu.empty.text.toString())
        assertTrue(menu.adapter.items.isEmpty())
    }

    @Test
    fun withNoMenuForTheUserTheScreenCloses() {
        // The users list names only outro, so demo gets no menu.
        val live = live("""{"users":["outro"],"nodes":[{"id":"cinema","title":"Cinema","type":"movie"}]}""")
        // The Filmes entry then goes to the main screen, and a menu screen opened anyway closes.
        live.findViewById<View>(R.id.live_nav_movies).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(live).nextStartedActivity.component!!.className)
        // Started directly with a valid root id; it must still close because demo has no menu.
        val menu = Robolectric.buildActivity(
            CustomMenuActivity::class.java,
            Intent(live, CustomMenuActivity::class.java).putExtra("menu_root", "cinema")
        ).setup().get()
        assertTrue(menu.isFinishing)
    }

    @Test
    fun lockedCategoriesKeepTheirItemsOutOfTheMenu() {
        val menu = cinema()
        val locks = CompatHolder(menu, "demo")
        // A fixed 16-byte salt of 0 to 15 makes the stored hash the same on every run.
        val salt = ByteArray(16) { it.toByte() }
        (locks.value as android.content.SharedPreferences).edit()
            .putString("pin_salt", Base64.encodeToString(salt, Base64.NO_WRAP))
            .putString("pin_hash", CompatHolder.hashWithSalt(salt, "1234")).commit()
        // Lock keys pair the content type with a category id, here movies of category 11.
        locks.setLocked(setOf("MOVIE:11"))
        // Ação's own item 202 is in category 11; its category 10 content stays.
        open(menu, "Ação")
        loaded(menu, 1)
        assertEquals(listOf("A Grande Fuga"), titles(menu))
        menu.onBackPressed()
        // "Tudo" of Cinema is category 11 alone.
        open(menu, "Tudo")
        waitFor { menu.empty.visibility == View.VISIBLE }
        // With category 11 locked, Tudo has nothing left and shows the empty state.
        assertTrue(menu.adapter.items.isEmpty())
    }

    @Test
    fun theServedMenuBuildsItsTreeForListedUsersOnly() {
        val context = RuntimeEnvironment.getApplication()
        AppConfig.customMenu = served
        val tree = CoreUtils.loadCustomMenu(context, "demo")!!
        assertEquals("O meu menu", tree.title)
        assertEquals(listOf("cinema", "canais", "desporto"), tree.nodes.map { it.id })
        // Every node, depth first; refs as plain strings or objects with an id.
        assertEquals(listOf("cinema", "acao", "vazio", "canais", "desporto"), tree.categories.map { it.id })
        assertEquals(ContentType.MOVIE, tree.nodes[0].type)
        assertEquals(listOf("10"), tree.categories[1].contentRefs.map { it.menuId })
        assertEquals(listOf("202"), tree.categories[1].categoryRefs.map { it.menuId })
        // A folder without its own type keeps null and does not take Cinema's.
        assertNull(tree.categories[1].type)
        // The type string Movies also maps to MOVIE, and a users list that names demo lets demo
        // through.
        AppConfig.customMenu = """{"users":["demo"],"nodes":[{"id":"a","title":"A","type":"Movies"}]}"""
        assertEquals(ContentType.MOVIE, CoreUtils.loadCustomMenu(context, "demo")!!.nodes[0].type)
        assertNull(CoreUtils.loadCustomMenu(context, "outro"))
        // An empty node list and malformed JSON both give null, as does a user the list leaves
        // out.
        AppConfig.customMenu = """{"nodes":[]}"""
        assertNull(CoreUtils.loadCustomMenu(context, "demo"))
        AppConfig.customMenu = "{nodes"
        assertNull(CoreUtils.loadCustomMenu(context, "demo"))
    }

    @Test
    fun anUnknownRootShowsTheEmptyMessage() {
        val live = live()
        val menu = Robolectric.buildActivity(
            CustomMenuActivity::class.java,
            Intent(live, CustomMenuActivity::class.java).putExtra("menu_root", "nada")
        ).setup().get()
        // An unknown root id keeps the screen open on the empty message and falls back to the
        // menu's own title.
        waitFor { menu.empty.visibility == View.VISIBLE }
        assertEquals("Sem conteúdo aqui.", menu.empty.text.toString())
        assertEquals("O meu menu", menu.titleView.text.toString())
    }
}
