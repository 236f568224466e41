/*
 * Shows the detail screen for one catalogue entry (movie, series or episode) and launches playback
 * from it. onCreate builds `item` from the intent extras and sets up `prefs`, `library` and `api`;
 * all later calls read these lateinit fields, so they must be set first. `seasons` starts empty,
 * and everything that lists episodes reads it: the season tabs, the episode rows, the "next
 * episode" choice and the season extra sent to the player. The play button, episode rows and queue
 * handling all end in startPlayer, which opens PlayerActivity with the item's stream URL, its
 * resume position and an optional queue token. onResume rebuilds the client and refreshes the play
 * button, so a resume time saved in the player shows on return.
 */
package com.brivetor.player.ui

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.play.player.R
import kotlinx.coroutines.launch
import java.util.UUID
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.BackClickListener
import unnamed.BaseActivity
import unnamed.CatalogCache
import unnamed.CategoryItem
import unnamed.ClickHandler
import unnamed.DetailClickListener
import unnamed.DispatchTask
import coil.request.ImageRequest
import unnamed.IndexedRunnable
import unnamed.KindLabel
import unnamed.CaseFunction
import unnamed.ListItem
import unnamed.LongClickAction
import unnamed.PlaybackQueueCache
import unnamed.PlaybackQueueSnapshot
import unnamed.PlayerSettings
import unnamed.RelatedLoader
import unnamed.SeriesTarget
import unnamed.ThemeColors
import unnamed.ThemeHelper
import unnamed.XtreamClient
import unnamed.loadDetails
import unnamed.showHintOnce

class DetailActivity : BaseActivity() {
    /**
     * Supplies the colours, host and credentials. It is assigned in onCreate, and reading it
     * earlier throws.
     */
    lateinit var prefs: PlayerSettings

    /**
     * Holds favourites, resume positions and watched flags. Every button label and badge on this
     * screen is read from it.
     */
    lateinit var library: ActivityNavigator
    /**
     * Stream and catalogue client. onResume replaces it so it picks up the host and credentials
     * currently stored.
     */
    lateinit var api: XtreamClient
    /**
     * Built from the launching intent's extras. Fields the intent does not carry are zero or
     * empty.
     */
    lateinit var item: ListItem
    /**
     * One entry per season: `first` is sent to the player as the season label and `items` are its
     * episodes. The list order fixes the order of `items` and the tab indices.
     */
    var seasons: List<KindLabel> = emptyList()

    companion object {
        const val DEFAULT_INDEX = 0
        // Integer division truncates to whole minutes. For example, 5_400_000 ms gives 90 min,
        // shown as "1h 30m"; 3_600_000 gives "1h 0m"; 59_999 gives "0m".
        fun formatDuration(durationMs: Long): String {
            val total = durationMs / 60000
            val hours = if (total >= 60) {
                total / 60
            } else null
            val minutes = if (total >= 60) total % 60 else total
            return if (hours != null) "${hours}h ${minutes}m" else "${minutes}m"
        }
        @JvmStatic
        fun updateFavouriteButton(activity: DetailActivity, label: TextView, icon: ImageView) {
            val saved = activity.library.isFavourite(activity.item)
            label.text = if (saved) "Remover dos favoritos" else "Adicionar aos favoritos"
            icon.setImageResource(if (saved) R.drawable.ic_star else R.drawable.ic_star_outline)
            val color = if (saved) {
                activity.prefs.getAccentColor()
                // For a saved item the text colour depends on how bright the favourite colour
                // looks (weights 0.299/0.587/0.114 on 0–255 channels). Yellow (255,255,0) scores
                // about 226, above 150, and gets black text; pure red scores about 76 and gets
                // white.
                val accent = ThemeColors.favouriteColor
                val r = android.graphics.Color.red(accent)
                val g = android.graphics.Color.green(accent)
                val b = android.graphics.Color.blue(accent)
                val luminance = 0.299 * r + 0.587 * g + 0.114 * b
                if (luminance > 150) android.graphics.Color.BLACK else android.graphics.Color.WHITE
            } else {
                // An unsaved item uses the theme's normal text colour.
                ThemeHelper.resolveColorAttr(activity, R.attr.cText)
            }
            label.setTextColor(color)
            // The icon is tinted with the same colour so it matches the label.
            icon.imageTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Every child of the seasons container must be a TextView, or the cast throws. An index that
     * is out of range leaves all tabs unselected.
     */
    fun updateSeasonTabs(selectedIndex: Int) {
        val container = findViewById<LinearLayout>(R.id.seasons)
        val scroll = findViewById<View>(R.id.seasons_scroll)
        scroll.background = ThemeColors.createProgressDrawable(this, prefs.getBackgroundColor())
        for (i in 0 until container.childCount) {
            val tab = container.getChildAt(i) as TextView
            val selected = i == selectedIndex
            tab.isSelected = selected
            // Clears any tint so the colours of the new toggle drawable are not overridden.
            tab.backgroundTintList = null
            tab.background = ThemeColors.createToggleBackground(this, prefs.getAccentColor(), selected, prefs.getBackgroundColor())
            // The selected tab's text must contrast with the accent after that accent is adjusted
            // against the background. Unselected tabs only need to be readable on the background.
            tab.setTextColor(if (selected) ThemeColors.contrastingTextColor(ThemeColors.ensureContrast(prefs.getAccentColor(), prefs.getBackgroundColor())) else ThemeColors.readableTextColor(prefs.getBackgroundColor()))
            tab.setTypeface(null, if (selected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        }
    }

    /**
     * queueIndex (default -1) is sent only when a queue is given, so a single item plays without a
     * queue.
     */
    fun startPlayer(
        target: ListItem,
        queue: List<ListItem> = emptyList(),
        queueIndex: Int = -1,
        resumeConfirmed: Boolean = false,
    ) {
        val intent = Intent(this, PlayerActivity::class.java)
        if (queue.isNotEmpty()) {
            // The queue is handed to the player by token instead of inside the intent
            val token = UUID.randomUUID().toString()
            // The snapshot holds a copy of the queue and the time it was made. Later changes to
            // the caller's list do not reach it.
            val snapshot = PlaybackQueueSnapshot(System.currentTimeMillis(), queue.toList())
            PlaybackQueueCache.cache[token] = snapshot
            // The token and snapshot are also passed to DispatchTask on a daemon thread, so
            // launching the player does not wait for it and the thread does not keep the process
            // alive.
            val writer = Thread(DispatchTask(applicationContext, token, snapshot, 6), "playback-queue-cache")
            writer.isDaemon = true
            writer.start()
            if (!token.isNullOrBlank()) {
                intent.putExtra("playbackQueueToken", token)
                intent.putExtra("queueIndex", queueIndex)
            }
        }
        // For an episode the title is "Series · Episode" and seriesTitle is the series name.
        // Otherwise seriesTitle is empty. season is null when the target is in no loaded season,
        // and the icon falls back to the series poster when the episode has none.
        intent
            .putExtra("url", api.buildStreamUrl(target))
            .putExtra(
                "title",
                if (target.kind == CategoryItem.EPISODE) "${item.itemName} · ${target.itemName}" else target.itemName,
            )
            .putExtra("seriesTitle", if (target.kind == CategoryItem.EPISODE) item.itemName else "")
            .putExtra("season", seasons.find { target in it.items }?.first?.toString())
            .putExtra("live", false)
            .putExtra("streamId", target.itemId)
            .putExtra("kind", target.kind.name)
            .putExtra("icon", target.iconRes.ifBlank { item.iconRes })
            .putExtra("extension", target.extension)
            .putExtra("categoryId", target.categoryId)
            .putExtra("resumeFrom", library.resumePositionOf(target))
            .putExtra("resumeConfirmed", resumeConfirmed)
            .also { startActivity(it) }
    }

    /** Every loaded episode, season after season. */
    val items: List<ListItem> get() = seasons.flatMap { it.items }

    /**
     * The episode picked is this series' episode played most recently (newest first in
     * positions()), else its first episode not marked seen, else the first episode.
     */
    fun findNextEpisode(): SeriesTarget? {
        // The sequence stops at the first saved position that resolves to a loaded episode. A
        // position whose lookup gives null is skipped. Only when none resolves does it fall back
        // to the first unwatched episode across all seasons.
        val lastWatched = library.positions()
            .asSequence()
            .mapNotNull { position ->
                position.item.takeIf {
                    it.kind == CategoryItem.EPISODE
                    // The loaded episode the saved place is for (CaseFunction 1 looks it up in items).
                }?.let { CaseFunction(1, this).invoke(position) as ListItem? }
            }
            .firstOrNull() ?: items.firstOrNull { !library.isWatched(it) }
        
        // Seasons are matched by itemId, so the queue is the season that contains the chosen
        // episode.
        val activeSeason = seasons.find { season ->
            lastWatched != null && season.items.any { it.itemId == lastWatched.itemId }
        }
        
        // When every episode is watched and none was recently played, lastWatched is null and the
        // first season is used.
        val items = activeSeason?.items ?: seasons.firstOrNull()?.items ?: emptyList()
        // Returns null when no seasons are loaded or the first season is empty.
        if (items.isEmpty()) return null
        
        val targetItem = lastWatched ?: items.first()
        // For example, if the 3rd episode of season 2 is chosen, the result is that episode,
        // season 2's list and index 2.
        return SeriesTarget(targetItem, items, items.indexOf(targetItem))
    }

    /**
     * Runs from onCreate and from onResume. For a series, the label and bar follow the next
     * episode rather than the series item.
     */
    fun updatePlayButton() {
        val button = findViewById<View>(R.id.btn_play)
        val label = findViewById<TextView>(R.id.btn_play_label)
        val icon = findViewById<ImageView>(R.id.btn_play_icon)
        label.setTextColor(ThemeHelper.resolveColorAttr(this, R.attr.cOnAccent))
        icon.imageTintList = ColorStateList.valueOf(ThemeHelper.resolveColorAttr(this, R.attr.cOnAccent))
        val resumeSaved = library.resumePositionOf(item)
        val next = if (item.kind == CategoryItem.SERIES) findNextEpisode() else null
        val resumeNext = next?.item?.let { library.resumePositionOf(it) } ?: 0L
        label.text = when {
            // For example, a series whose next episode has 1_500_000 ms saved shows the resume
            // string followed by "25m".
            item.kind == CategoryItem.SERIES && resumeNext > 0 -> "${getString(R.string.resume)} · ${formatDuration(resumeNext)}"
            item.kind != CategoryItem.SERIES && resumeSaved > 0 -> "${getString(R.string.resume)} · ${formatDuration(resumeSaved)}"
            else -> getString(R.string.play)
        }
        val watchedBar = findViewById<ProgressBar>(R.id.watched)
        // A series matches the saved position by itemId only. Other kinds must match both itemId
        // and kind.
        val watched = if (item.kind == CategoryItem.SERIES && next != null) {
            library.positions().find { it.item.itemId == next.item!!.itemId }
        } else {
            library.positions().find { it.item.itemId == item.itemId && it.item.kind == item.kind }
        }
        // The bar is hidden when there is no saved position or its progress is 0%.
        if (watched != null && watched.getProgressPercent() > 0) {
            watchedBar.visibility = View.VISIBLE
            watchedBar.progress = watched.getProgressPercent()
            watchedBar.progressTintList = ColorStateList.valueOf(
                ThemeColors.ensureContrast(prefs.getAccentColor(), prefs.getBackgroundColor())
            )
        } else {
            watchedBar.visibility = View.GONE
        }
        button.setOnClickListener(
            DetailClickListener(item.kind == CategoryItem.SERIES, this)
        )
    }

    /**
     * Clears and rebuilds the rows on each call, so switching seasons never stacks rows. An
     * invalid index leaves the list empty.
     */
    fun showEpisodes(seasonIndex: Int) {
        val container = findViewById<LinearLayout>(R.id.episodes)
        container.removeAllViews()

        val currentSeason = seasons.getOrNull(seasonIndex)
        val episodes = currentSeason?.items ?: emptyList()
        
        // Hint sobre episódios vistos
        if (episodes.isNotEmpty()) {
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val pm = packageManager
            // The hint is keyed "episode_seen". Its text names a long press on touch devices and a
            // held OK on TV.
            showHintOnce(
                this,
                prefs,
                "episode_seen",
                if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION &&
                    !pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
                    !pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
                ) "Dica: mantenha premido um episódio para o marcar como visto."
                else "Dica: mantenha OK premido num episódio para o marcar como visto."
            )
        }

        for (episode in episodes) {
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val pm = packageManager
            // A device counts as TV if its UI mode is television or it reports the leanback or
            // television feature. Such a device gets the TV row layout.
            val layoutRes = if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION &&
                !pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
                !pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
            ) R.layout.item_episode else R.layout.item_episode_tv
            val view = LayoutInflater.from(this).inflate(layoutRes, container, false)
            view.findViewById<TextView>(R.id.label).text = episode.itemName

            val still = view.findViewById<ImageView>(R.id.still)
            // The still is loaded asynchronously, so rows appear before their images.
            ThemeColors.getImageLoader(still.context)
                .enqueue(ImageRequest.Builder(still.context).apply { data(episode.iconRes); target(still) }.build())

            val seenBadge = view.findViewById<View>(R.id.seen)
            seenBadge.visibility = if (library.isWatched(episode)) View.VISIBLE else View.GONE

            // The long-press handler gets the badge view so it can show or hide it in place
            // without rebuilding the list.
            view.setOnLongClickListener(LongClickAction(this, episode, seenBadge, 0))

            // The click handler gets the whole season list, so playback from a row can queue the
            // rest of that season.
            view.setOnClickListener(
                ClickHandler(this, episode, episodes, 1)
            )
            container.addView(view)
        }
    }

    /**
     * Order matters here: prefs comes first because api and the colours read it, and item must
     * exist before updatePlayButton and the favourite button run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (ThemeColors.isTelevision(this)) R.layout.activity_detail_tv else R.layout.activity_detail)
        prefs = PlayerSettings(this)
        library = ActivityNavigator(this)
        // Shares this library instance through AppUtils.
        AppUtils.favoritesStore = library
        api = XtreamClient(
            prefs.getHost(),
            prefs.getUsername(),
            prefs.getPassword(),
            CatalogCache(this, prefs.getUsername()),
            ThemeColors.makeSafeName(this, AppConfig.appName),
        )
        // Without an id the activity finishes and returns, and item stays unset.
        val itemId = intent.getStringExtra("id") ?: run { finish(); return }
        val itemName = intent.getStringExtra("name") ?: ""
        val itemIcon = intent.getStringExtra("icon") ?: ""
        // A missing or unknown kind makes valueOf throw, which is caught and replaced by MOVIE.
        val kind = runCatching { CategoryItem.valueOf(intent.getStringExtra("kind") ?: "") }.getOrDefault(CategoryItem.MOVIE)
        val extension = intent.getStringExtra("extension") ?: ""
        val categoryId = intent.getStringExtra("categoryId") ?: ""
        item = ListItem(itemId, itemName, itemIcon, kind, extension, 0, 0L, categoryId, 0)
        // Registers the item with the library before any buttons are drawn from it.
        library.rememberItem(item)

        findViewById<View>(R.id.root).setBackgroundColor(prefs.getBackgroundColor())
        findViewById<TextView>(R.id.title).text = item.itemName
        val poster = findViewById<ImageView>(R.id.poster)
        ThemeColors.getImageLoader(poster.context)
            .enqueue(ImageRequest.Builder(poster.context).apply { data(item.iconRes); target(poster) }.build())
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(BackClickListener(2, this))
        val loading = findViewById<ProgressBar>(R.id.loading)
        ThemeColors.tintProgressBar(loading, prefs.getAccentColor())
        // Runs before the seasons load, so at this point a series sees no next episode and shows
        // the plain play label.
        updatePlayButton()

        // botão de favoritos
        val favouriteButton = findViewById<View>(R.id.btn_favourite)
        val favouriteLabel = findViewById<TextView>(R.id.btn_favourite_label)
        val favouriteIcon = findViewById<ImageView>(R.id.btn_favourite_icon)
        updateFavouriteButton(this, favouriteLabel, favouriteIcon)
        favouriteButton.setOnClickListener(ClickHandler(this, favouriteLabel, favouriteIcon, 0))

        if (ThemeColors.isTelevision(this)) {
            // On TV this is posted to the play button, so it runs on the UI thread after onCreate
            // returns.
            findViewById<View>(R.id.btn_play).post(IndexedRunnable(14, this))
        }

        // Both loaders run in lifecycleScope, so they are cancelled when the activity is
        // destroyed. Neither waits for the other.
        lifecycleScope.launch { loadDetails(loading, this@DetailActivity) }
        lifecycleScope.launch { RelatedLoader(this@DetailActivity).load() }
    }

    override fun onResume() {
        super.onResume()
        // The guard skips the rebuild when onCreate never set prefs or the host is blank, and the
        // previous client is kept.
        if (::prefs.isInitialized && !prefs.getHost().isNullOrBlank()) {
            api = XtreamClient(
                prefs.getHost(),
                prefs.getUsername(),
                prefs.getPassword(),
                CatalogCache(this, prefs.getUsername()),
                ThemeColors.makeSafeName(this, AppConfig.appName),
            )
        }
        // Refreshes the resume label and progress after returning from the player.
        updatePlayButton()
    }

    override fun attachBaseContext(newBase: android.content.Context) {
        // The font scale is applied to the base context before any resources or layouts are
        // resolved.
        super.attachBaseContext(AppUtils.wrapWithFontScale(newBase))
    }
}
