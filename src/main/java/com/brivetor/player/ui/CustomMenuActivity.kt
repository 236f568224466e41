/*
 * Shows a user's custom menu as a navigable grid of folders and content categories, reading saved
 * settings to build the API client, lock store and favourites before loading the menu. The path
 * into the menu is kept in menuStack, whose first entry fixes the content type for every level
 * below it. refreshMenu redraws the title, the breadcrumb and the grid from the top of that stack.
 * Nodes without sub-folders hand their work to a background LoadCategoriesJob instead of building
 * entries here. popMenuLevel pops one level, or closes the screen once the stack is at or below
 * rootDepth.
 */
package com.brivetor.player.ui

import android.app.UiModeManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.play.player.R
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CatalogCache
import unnamed.Category2
import unnamed.CategoryResponse
import unnamed.CategoryStore
import unnamed.CompatHolder
import unnamed.ContentLoadJob
import unnamed.ContentType
import unnamed.CoreUtils
import unnamed.CustomMenuCallback
import unnamed.GridSpanLookup
import unnamed.IndexedRunnable
import unnamed.ListItem
import unnamed.LoadCategoriesJob
import unnamed.MenuAdapter2
import unnamed.MenuEntry
import unnamed.PlayerSettings
import unnamed.ThemeColors
import unnamed.XtreamClient

class CustomMenuActivity : BaseActivity() {
    lateinit var prefs: PlayerSettings
    lateinit var api: XtreamClient
    lateinit var categoryLocks: CompatHolder
    lateinit var favorites: CategoryStore
    lateinit var navigator: ActivityNavigator
    lateinit var list: RecyclerView
    lateinit var empty: TextView
    lateinit var loading: ProgressBar
    lateinit var titleView: TextView
    lateinit var crumbView: TextView
    lateinit var adapter: MenuAdapter2

    /**
     * Passed as the grid's span count, so each span size from the lookup is a share of an 840-unit
     * row.
     */
    val columnWidth = 840
    var menu: CategoryResponse? = null
    /**
     * Maps each content type to its categories keyed by id. filterLockedCategories looks up a
     * node's category refs here.
     */
    var categoryMap = emptyMap<ContentType, Map<String, ListItem>>()
    var rootDepth = 0
    var refreshCount = 0

    /**
     * Starts empty, meaning the root level. The entry at index 0 is always the top-level node
     * chosen first.
     */
    val menuStack = ArrayList<Category2>()
    /**
     * popMenuLevel clears this instead of popping, so the next back press redraws the current
     * level rather than leaving it.
     */
    var suppressBack = false
    var currentItems = emptyList<ListItem>()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_menu)

        prefs = PlayerSettings(this)
        ThemeColors.primaryColor = prefs.getSurfaceColor()
        api = XtreamClient(
            prefs.getHost(),
            prefs.getUsername(),
            prefs.getPassword(),
            CatalogCache(this, prefs.getUsername()),
            ThemeColors.makeSafeName(this, AppConfig.appName)
        )
        categoryLocks = CompatHolder(this, prefs.getUsername())
        favorites = CategoryStore(this, prefs.getUsername())
        navigator = ActivityNavigator(this, 6)

        findViewById<View>(R.id.root).setBackgroundColor(prefs.getBackgroundColor())
        findViewById<View>(R.id.menu_toolbar).setBackgroundColor(prefs.getBackgroundColor())
        titleView = findViewById(R.id.title)
        crumbView = findViewById(R.id.crumb)
        empty = findViewById(R.id.empty)
        loading = findViewById(R.id.loading)
        ThemeColors.tintProgressBar(loading, prefs.getAccentColor())
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }

        // The two callbacks differ only in the index passed, 0 or 1.
        adapter = MenuAdapter2(prefs.getAccentColor(), CustomMenuCallback(this, 0), CustomMenuCallback(this, 1))
        list = findViewById(R.id.list)
        list.layoutManager = GridLayoutManager(this, columnWidth).apply {
            this.spanSizeLookup = GridSpanLookup(this@CustomMenuActivity, 2)
        }
        // Removes item animations, so the full rebuilds done by notifyDataSetChanged redraw
        // without animating.
        list.itemAnimator = null
        list.adapter = adapter

        // Without a saved custom menu the screen closes, and the return skips launching any load.
        val loadedMenu = CoreUtils.loadCustomMenu(this, prefs.getUsername()) ?: run {
            finish()
            return
        }
        val rootId = intent.getStringExtra("menu_root")
        val rootNode = loadedMenu.nodes.firstOrNull { it.id == rootId }
        // The title comes from the node matching the "menu_root" extra, else from the menu's own
        // title.
        titleView.text = rootNode?.getNodeTitle() ?: loadedMenu.title
        loading.visibility = View.VISIBLE
        lifecycleScope.launch(block = ContentLoadJob(this, rootId, null))
    }

    /**
     * A blank title falls back to the localized name of the node's content type. Types other than
     * live, movie and series give an empty string.
     */
    fun Category2.getNodeTitle(): String {
        return title.takeIf { it.isNotBlank() } ?: when (type) {
            ContentType.LIVE -> getString(R.string.live)
            ContentType.MOVIE -> getString(R.string.movies)
            ContentType.SERIES -> getString(R.string.series)
            else -> ""
        }
    }

    override fun onBackPressed() = popMenuLevel()

    // Only on TV devices (television UI mode or leanback / television features)
    fun setupTelevisionLayout() {
        // Mode type 4 is UiModeManager.UI_MODE_TYPE_TELEVISION.
        val uiModeManager = getSystemService("uimode") as UiModeManager
        val packageManager = getPackageManager()
        if (uiModeManager.getCurrentModeType() == 4 || packageManager.hasSystemFeature("android.software.leanback") || packageManager.hasSystemFeature("android.hardware.type.television")) {
            list.post(IndexedRunnable(10, this))
        }
    }

    /**
     * With rootDepth 0 and a stack of [A, B], back presses pop to [A], then to [], and the third
     * press finishes the activity.
     */
    fun popMenuLevel() {
        if (suppressBack) {
            suppressBack = false
        } else {
            if (menuStack.size <= rootDepth) {
                finish()
                return
            }
            menuStack.removeAt(menuStack.lastIndex)
        }
        refreshMenu()
    }

    fun refreshMenu() {
        val node = menu
        refreshCount++
        val rootTitle = node?.title ?: ""
        // For a stack of [Movies, Action], the title is "Action" and the breadcrumb reads "Movies
        // ›  Action".
        titleView.text = if (menuStack.isEmpty()) rootTitle else menuStack.lastOrNull()?.getNodeTitle().orEmpty()
        crumbView.text = menuStack.joinToString("  ›  ") {
            it.getNodeTitle()
        }
        // The breadcrumb is hidden at the root and at the first level, where it would only repeat
        // the title.
        crumbView.visibility = if (menuStack.size > 1) View.VISIBLE else View.GONE

        val node2 = menuStack.lastOrNull()
        // A node without sub-folders loads its content in the background
        if (node2 != null && (node2.children.isEmpty() || suppressBack)) {
            val node3 = menuStack.firstOrNull()
            if (node3 != null) {
                val contentType = node3.type
                if (contentType != null) {
                    // refreshCount was already raised at the top, so every launched load gets a
                    // number larger than any earlier one.
                    val refresh = ++refreshCount
                    loading.visibility = View.VISIBLE
                    list.visibility = View.GONE
                    empty.visibility = View.GONE
                    lifecycleScope.launch(
                        block = LoadCategoriesJob(
                            node2.contentRefs.map { it.menuId }.toSet(),
                            refresh,
                            this,
                            if (suppressBack) emptyList<ListItem>() else filterLockedCategories(node2),
                            contentType,
                            null
                        )
                    )
                    return
                }
                // These returns leave the list, the spinner and the empty text as they were when
                // the top-level node has no type.
                return
            }
            return
        }

        val filteredNodes = if (node2 != null) filterLockedCategories(node2) else emptyList<ListItem>()
        currentItems = filteredNodes

        // At the root there is one entry per menu node, labelled with a fixed subtitle for its
        // type and an icon defaulting to a bullet.
        val entries = if (node2 == null) {
            (menu?.nodes ?: emptyList()).map { child ->
                MenuEntry(
                    child.getNodeTitle(),
                    when (child.type) {
                        ContentType.LIVE -> "TV em direto"
                        ContentType.MOVIE -> "Filmes"
                        ContentType.SERIES -> "Séries"
                        else -> ""
                    },
                    child.icon.ifBlank { "•" },
                    "", child, false, null, 0
                )
            }
        } else {
            // At deeper levels the entries come in a fixed order: visible categories first, then
            // one entry flagged true for the node itself when it has content refs, then its
            // sub-folders.
            filteredNodes.map { item ->
                MenuEntry(item.name, "", "", item.icon, null, false, item, 0)
            } + (if (node2.contentRefs.isNotEmpty()) {
                listOf(
                    MenuEntry(
                        "Tudo",
                        node2.getNodeTitle(),
                        "•",
                        "", node2,
                        true, null, 0
                    )
                )
            } else {
                emptyList()
            }) + node2.children.map { folder ->
                MenuEntry(
                    folder.title,
                    "",
                    "📁",
                    folder.imageUrl.ifBlank { folder.fallbackImageUrl },
                    folder, false, null, 0
                )
            }
        }
        empty.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
        if (entries.isEmpty()) {
            empty.text = "Sem conteúdo aqui."
        }
        list.visibility = View.VISIBLE
        adapter.items = entries
        adapter.notifyDataSetChanged()
        list.scrollToPosition(0)
        // Runs after every rebuild, so on TV devices the posted runnable follows each new set of
        // entries.
        setupTelevisionLayout()
    }

    fun filterLockedCategories(categoryNode: Category2): List<ListItem> {
        // Returns empty at the root or when the top-level node has no type. Refs with no matching
        // category are dropped silently, and so are locked ones.
        val parentType = menuStack.firstOrNull()?.type ?: return emptyList()
        val categoriesById = categoryMap[parentType].orEmpty()
        return categoryNode.categoryRefs
            .mapNotNull { ref -> categoriesById[ref.menuId] }
            .filterNot { categoryLocks.isItemLocked(it) }
    }
}
