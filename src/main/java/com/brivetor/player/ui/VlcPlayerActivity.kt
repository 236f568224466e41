/*
 * Plays one stream URL full-screen through libVLC and lets the viewer step through live channels
 * or a queue of on-demand items, seek, switch tracks and change scaling. onCreate reads the launch
 * extras and the cached channel and queue lists, wires the views and gestures, then calls
 * startPlayback. playRelative, playQueueIndex and reloadWithTitle also end in startPlayback.
 * startPlayback builds LibVLC and the MediaPlayer once, reuses them for later items and swaps only
 * the Media; HTTP hosts given by name go through a shared loopback ProxyServer socket guarded by
 * ProxyServer.lock. Delayed UI tasks run on a main-looper handler, and onDestroy closes the proxy,
 * clears callbacks and releases the player off the UI thread.
 */
package com.brivetor.player.ui

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Locale
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import unnamed.Api26InsetsController
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.Closeables
import unnamed.FontCallbackHolder
import unnamed.LaunchResultContract
import unnamed.LegacyInsetsController
import unnamed.ListItem
import unnamed.SubtitleSync
import unnamed.VlcSeekListener
import unnamed.XtreamClient
import unnamed.ActivityNavigator
import unnamed.BaseActivity
import unnamed.BrightnessState
import unnamed.CatalogCache
import unnamed.CompatHolder
import unnamed.ChannelContextCache
import unnamed.ContentType
import unnamed.DialogClickHandler
import unnamed.DispatchTask
import unnamed.GestureTouchListener2
import unnamed.IdGenerator
import unnamed.IndexedRunnable
import unnamed.InsetsControllerImpl
import unnamed.MultiChoiceListener
import unnamed.PlayLog
import unnamed.PlaybackQueueCache
import unnamed.PlayerActionListener
import unnamed.PlayerExitHook
import unnamed.PlayerGestureHandler
import unnamed.PlayerSettings
import unnamed.ProxyServer
import unnamed.SingleArgFunction
import unnamed.SwipeState
import unnamed.ThemeColors
import unnamed.VlcDismissListener
import unnamed.VlcEventListener
import unnamed.VlcSubtitleFileResult
import unnamed.VolumeState

/**
 * Full-screen player backed by libVLC for live channels, catch-up and on-demand items.
 */
class VlcPlayerActivity : BaseActivity() {
    /**
     * Assigned in onCreate before the intent is parsed; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: PlayerSettings
    lateinit var library: ActivityNavigator
    lateinit var categoryLocks: CompatHolder
    lateinit var api: XtreamClient

    /**
     * Looked up once in onCreate; the other overlay views are found by id each time they are
     * needed.
     */
    lateinit var videoLayout: VLCVideoLayout
    lateinit var seekBar: SeekBar
    lateinit var playButton: ImageView
    lateinit var controls: View

    /**
     * Created together by the first startPlayback and reused for every later item; both are nulled
     * together in onDestroy.
     */
    var libVlc: LibVLC? = null
    var mediaPlayer: MediaPlayer? = null

    /**
     * Main-looper handler that carries the controls-hide and buffer timeout tasks; onDestroy
     * removes all of its callbacks and messages.
     */
    val handler = Handler(Looper.getMainLooper())
    var lastSeekTime = 0L
    /**
     * True on televisions or on devices reporting leanback or television features; in this class
     * it only selects the larger live network cache.
     */
    var isTvDevice = false

    /**
     * Item now playing; replaced by playQueueIndex and playRelative, and null when the intent had
     * no streamId and no cached channel matched.
     */
    var currentItem: ListItem?    = null
    var isLive: Boolean          = false
    var streamId: String         = ""
    /**
     * catchupStartTs and catchupMinutes select a timeshift URL in reloadWithTitle only when both
     * are positive.
     */
    var catchupStartTs: Long     = 0L
    var catchupMinutes: Int      = 0
    var currentUrl: String       = ""
    /**
     * Cleared together with fallbackUsed on every item switch, so each item starts with no
     * fallback state.
     */
    var fallbackUrl: String?           = null
    var fallbackUsed         = false
    var videoTitle           = ""
    var seriesTitle          = ""
    var resumeFrom           = 0L

    /**
     * On-demand queue loaded from PlaybackQueueCache; queueIndex stays -1 unless the intent index
     * lies inside it.
     */
    var playbackQueue: List<ListItem> = emptyList()
    var queueIndex           = -1
    /**
     * Live channels with locked entries already removed; channelIndex is -1 when the current
     * stream is not among them.
     */
    var channelList: List<ListItem> = emptyList()
    var channelIndex         = -1
    var unlockedCategoryId   = ""
    var hintShownCount       = 0
    /**
     * Incremented by every startPlayback call and not reset in this class.
     */
    var loadAttempts         = 0
    var pendingRetry         = false
    /**
     * Cleared on each switch of item or channel.
     */
    @JvmField val unlockedCategories   = mutableSetOf<String>()

    var playStarted          = false
    var proxyEnabled         = true
    var usingProxy           = false
    var seekPending          = false

    var durationMs           = 0L
    var destroyed            = false

    /**
     * Pairs of libVLC scale type and on-screen label; scaleIndex indexes this list and is clamped
     * into 0..2 on startup.
     */
    val scaleOptions = listOf(
        MediaPlayer.ScaleType.SURFACE_BEST_FIT to "Ajustar",
        MediaPlayer.ScaleType.SURFACE_FIT_SCREEN to "Preencher",
        MediaPlayer.ScaleType.SURFACE_FILL to "Esticar"
    )
    var scaleIndex           = 0

    /**
     * Flips the controls' visibility rather than forcing them hidden; setControlsVisible cancels
     * any pending run.
     */
    val hideControlsTask = Runnable { toggleControls() }
    val loadingTimeoutTask = Runnable { showError("", true) }
    /**
     * Posted on the hint view itself by showHint, not on handler.
     */
    val hintHideTask = Runnable { findViewById<View>(com.play.player.R.id.vlc_hint).visibility = View.GONE }
    /**
     * Posted 2500 ms after each startPlayback; it shows the loading overlay again without changing
     * its text.
     */
    val bufferTimeoutTask = Runnable { showLoading("", true) }
    val errorRetryTask = Runnable { }

    /**
     * One listener instance serves every player this activity creates; onDestroy detaches it
     * before the player is released.
     */
    val playerEventListener = VlcEventListener(this)
    /**
     * Registered while the activity is constructed, before onCreate runs.
     */
    val resultLauncher: ActivityResultLauncher<Any?> = registerForResult(VlcSubtitleFileResult(this), LaunchResultContract(1))

    /**
     * Cancels the pending controls hide so the controls stay while the dialog is open; onSelect is
     * handed to DialogClickHandler.
     */
    fun showChoiceDialog(title: String, options: List<String>, checked: Int, onSelect: SingleArgFunction) { handler.removeCallbacks(hideControlsTask)
        val builder = AlertDialog.Builder(this).setTitle(title)
        builder.setSingleChoiceItems(options.toTypedArray<CharSequence>(), checked, DialogClickHandler(2, onSelect))
        builder.setOnDismissListener(VlcDismissListener(this, 2))
        builder.show() }

    /**
     * Moves the position by ms and clamps to 0..duration; with an unknown duration (0 or less)
     * only the lower bound applies. Example: at 5 s with ms = -10000 the target -5000 clamps to 0
     * and the hint reads −10s. Does nothing for live streams or before a player exists.
     */
    fun seekBy(ms: Long) {
        val p = mediaPlayer ?: return
        if (isLive) return
        val max = if (durationMs <= 0) Long.MAX_VALUE else durationMs
        p.setTime((p.getTime() + ms).coerceIn(0L, max))
        // Integer division drops sub-second parts, so -1500 shows as −1s.
        val secs = if (ms > 0) "+${ms / 1000}s" else "\u2212${-ms / 1000}s"
        showHint(secs); scheduleControlsHide()
    }

    /**
     * Builds the catalogue client from the stored host and credentials, with a cache keyed by
     * username and the same safe app name startPlayback sends as HTTP user agent.
     */
    fun buildApi() = XtreamClient(prefs.getHost(), prefs.getUsername(), prefs.getPassword(), CatalogCache(this, prefs.getUsername()), ThemeColors.makeSafeName(this, AppConfig.appName))

    /**
     * A null track array counts as empty and shows a hint instead of a dialog. Unnamed tracks show
     * as #id, and checked is -1 when the current track id is not listed, leaving no row selected.
     */
    fun showTrackDialog(audio: Boolean) {
        val p = mediaPlayer ?: return
        val list = (if (audio) p.getAudioTracks() else p.getSpuTracks())?.toList() ?: emptyList()
        if (list.isEmpty()) { showHint(if (audio) "Sem faixas de \u00e1udio" else "Sem legendas"); return }
        val current = if (audio) p.getAudioTrack() else p.getSpuTrack()
        val names = list.map { it.name ?: "#${it.id}" }.toTypedArray<CharSequence>()
        val checked = list.indexOfFirst { it.id == current }
        handler.removeCallbacks(hideControlsTask)
        val builder = AlertDialog.Builder(this).setTitle(if (audio) "\u00c1udio" else "Legendas")
        builder.setSingleChoiceItems(names, checked, MultiChoiceListener(list, audio, p))
        builder.setOnDismissListener(VlcDismissListener(this, 0))
        builder.show()
    }

    /**
     * Returns false with no side effects when i is outside the queue. Otherwise it saves the old
     * item's position first, because saveProgress reads currentItem and the player time, then
     * resets per-item state, records the new item and starts it from 0.
     */
    fun playQueueIndex(i: Int): Boolean { val item = playbackQueue.getOrNull(i) ?: return false
        saveProgress(false); queueIndex = i; currentItem = item; streamId = item.id
        fallbackUrl = null; fallbackUsed = false; unlockedCategories.clear(); library.recordPlayed(item)
        updateTitle(); startPlayback(0L, api.buildStreamUrl(item)); return true }

    /**
     * Restarts the current item with a freshly built URL and shows s on the loading overlay. Live
     * items get a live URL, non-live LIVE-kind items with catch-up data a timeshift URL, other
     * items a stream URL, and with no item the last URL is reused. On-demand resumes at the
     * player's present time, live from 0.
     */
    fun reloadWithTitle(s: String) {
        val item = currentItem
        val url = when {
            isLive && item != null -> api.buildLiveUrl(item.id)
            !isLive && item != null && item.kind == ContentType.LIVE && catchupStartTs > 0 && catchupMinutes > 0 -> api.buildTimeshiftUrl(catchupMinutes, catchupStartTs, item.id)
            item != null -> api.buildStreamUrl(item)
            else -> currentUrl
        }
        val resume = if (isLive) 0L else mediaPlayer?.getTime() ?: 0L
        showLoading(s, true); startPlayback(resume, url)
    }

    /**
     * Does nothing without a player or item, or for live content. finished=true stores durationMs
     * as the position; the total sent is never negative, so an unknown duration goes out as 0.
     */
    fun saveProgress(finished: Boolean) { val p = mediaPlayer ?: return
        val item = currentItem ?: return; if (item.kind == ContentType.LIVE || isLive) return
        library.updateProgress(item, if (finished) durationMs else p.getTime(), maxOf(durationMs, 0L)) }

    /**
     * Removing first keeps at most one pending hide, so each call restarts the 4-second timer.
     */
    fun scheduleControlsHide() { handler.removeCallbacks(hideControlsTask); handler.postDelayed(hideControlsTask, 4000) }

    /**
     * Showing focuses the play button for D-pad use and arms the hide timer; hiding cancels any
     * pending hide.
     */
    fun setControlsVisible(visible: Boolean) { controls.visibility = if (visible) View.VISIBLE else View.GONE
        handler.removeCallbacks(hideControlsTask)
        if (visible) { playButton.requestFocus(); scheduleControlsHide() } }

    /**
     * A blank s keeps the previous detail text. Showing the panel also hides loading and controls,
     * and focus moves to Retry in a posted step after the panel is visible.
     */
    fun showError(s: String, visible: Boolean) {
        findViewById<View>(com.play.player.R.id.vlc_error).visibility = if (visible) View.VISIBLE else View.GONE
        if (s.isNotBlank()) findViewById<TextView>(com.play.player.R.id.vlc_error_detail).text = s
        if (visible) { showLoading("", false); setControlsVisible(false); findViewById<View>(com.play.player.R.id.vlc_error_retry)
            .post { findViewById<View>(com.play.player.R.id.vlc_error_retry).requestFocus() } }
    }

    /**
     * Each call restarts the 900 ms timer, so rapid seeks keep one hint on screen with the latest
     * text.
     */
    fun showHint(s: String) { val tv = findViewById<TextView>(com.play.player.R.id.vlc_hint)
        tv.text = s; tv.visibility = View.VISIBLE; tv.removeCallbacks(hintHideTask)
        tv.postDelayed(hintHideTask, 900) }

    /**
     * A blank s keeps the earlier loading text, so callers pass an empty string to change
     * visibility only.
     */
    fun showLoading(s: String, visible: Boolean) {
        findViewById<View>(com.play.player.R.id.vlc_loading).visibility = if (visible) View.VISIBLE else View.GONE
        if (s.isNotBlank()) findViewById<TextView>(com.play.player.R.id.vlc_loading_text).text = s }

    /**
     * Returns at once after onDestroy. The first call builds LibVLC with subtitle options read
     * from settings, so those options hold for the life of this instance; later calls reuse the
     * player and only replace the Media.
     */
    fun startPlayback(startMs: Long, url: String) {
        if (destroyed) return
        currentUrl = url; usingProxy = false; loadAttempts++
        playStarted = false
        showError("", false)
        showLoading(if (isLive) "A sintonizar\u2026" else "A preparar reprodu\u00e7\u00e3o\u2026", true)

        var player = mediaPlayer
        if (player == null) {
        val options = arrayListOf("--no-drop-late-frames", "--no-skip-frames", "--avcodec-hw=any", "--audio-time-stretch", "--quiet")
        val lang = prefs.getSubtitleLanguage()
        if (lang != "auto" && lang != "off") options.add("--sub-language=$lang")
        // Size 1 and unlisted values add no font-size option, leaving libVLC's default.
        when (prefs.getSubtitleSize()) { 0 -> options.add("--freetype-rel-fontsize=21"); 2 -> options.add("--freetype-rel-fontsize=12"); 3 -> options.add("--freetype-rel-fontsize=9") }
        // Style 0 and unlisted values add no style options.
        when (prefs.getSubtitleStyle()) { 1 -> options.add("--freetype-outline-thickness=6"); 2 -> {
            options.add("--freetype-background-opacity=200")
            options.add("--freetype-background-color=0")
            options.add("--freetype-outline-opacity=0") }
            3 -> options.add("--freetype-color=16771899") }
        val vlc = LibVLC(this, options)
        libVlc = vlc
        player = MediaPlayer(vlc)
        // Attaches to videoLayout with no display manager, subtitles enabled and no texture view.
        player.attachViews(videoLayout, null, true, false)
        player.setVideoScale(scaleOptions[scaleIndex].first)
        player.setEventListener(playerEventListener)
        mediaPlayer = player
        }
        // Non-null here because libVlc and mediaPlayer are set and cleared together.
        val instance = libVlc ?: return
        // Applied on every start so the shared subtitle delay carries over between items.
        player.setSpuDelay(SubtitleSync.delayUs)
        handler.removeCallbacks(bufferTimeoutTask)
        handler.postDelayed(bufferTimeoutTask, 2500)

        // Network cache in ms: live streams use a shorter buffer than on-demand items
        val bufMs = when {
            isLive && isTvDevice -> 2500
            isLive -> 1500
            else -> 3000
        }
        val media = Media(instance, Uri.parse(url))
        // Hardware decoding is enabled but not forced, so libVLC may fall back to software.
        media.setHWDecoderEnabled(true, false)
        media.addOption(":http-user-agent=${ThemeColors.makeSafeName(this, AppConfig.appName)}")
        media.addOption(":network-caching=$bufMs")
        media.addOption(":http-reconnect=true")
        // Only http and https URLs are considered, and only while proxyEnabled is set.
        if (proxyEnabled && url.startsWith("http", ignoreCase = true)) {
            val host = url.substringAfter("://", url).substringBefore('/').substringBefore('?').substringBefore(':')
            // Hosts given by name go through the local proxy; plain IP addresses are played directly
            if (host.any { !it.isDigit() && it != '.' }) {
                var proxyUrl: String? = null
                // The lock makes check-and-create of the shared socket atomic, so one listener
                // serves at a time. A closed socket from an earlier session is replaced by one
                // bound to loopback on an OS-chosen port with backlog 16; if binding fails, the
                // media plays direct.
                synchronized(ProxyServer.lock) {
                    var server = ProxyServer.serverSocket
                    if (server != null && server.isClosed) server = null
                    if (server == null) {
                        server = runCatching { ServerSocket(0, 16, InetAddress.getByName("127.0.0.1")) }.getOrNull()
                        if (server != null) {
                            ProxyServer.serverSocket = server
                            // Hands the new socket to the shared executor only when it was just
                            // created.
                            ProxyServer.executor.execute(IndexedRunnable(20, server))
                        }
                    }
                    // The port comes from whichever socket is current, so a reused listener yields
                    // the same proxy URL.
                    if (server != null) proxyUrl = "http://127.0.0.1:${server.localPort}"
                }
                val p = proxyUrl
                // usingProxy stays false when no socket could be opened.
                if (p != null) { media.addOption(":http-proxy=$p"); usingProxy = true }
            }
        }
        // Positions of 1 s or less play from the start; 95500 ms becomes :start-time=95.5.
        if (startMs > 1000L) media.addOption(":start-time=${startMs / 1000.0}")
        player.setMedia(media)
        // setMedia keeps the media in libVLC, so this local reference is released at once.
        media.release()
        player.play()
        // resumeFrom is read by the first start only.
        resumeFrom = 0L
    }

    fun toggleControls() { setControlsVisible(controls.visibility != View.VISIBLE) }

    /**
     * With a series title and an item, shows "Series · Item"; otherwise the item name, or the
     * launch title when that name is blank or there is no item.
     */
    fun updateTitle() {
        val t = when {
            seriesTitle.isNotBlank() && currentItem != null -> "$seriesTitle \u00b7 ${currentItem?.name ?: ""}"
            else -> currentItem?.name?.takeIf { it.isNotBlank() } ?: videoTitle
        }
        findViewById<TextView>(com.play.player.R.id.vlc_title).text = t
    }

    /**
     * Steps delta channels with wraparound, treating an out-of-range channelIndex as 0. Example:
     * size 5, index 0, delta -1 gives ((-1 % 5) + 5) % 5 = 4. Stores the old last-live id as
     * previous before saving the new one, then plays the live URL from 0.
     */
    fun playRelative(delta: Int) {
        if (channelList.isEmpty()) return
        val size = channelList.size
        val base = channelIndex.takeIf { it in 0 until size } ?: 0
        val next = (((base + delta) % size) + size) % size
        val item = channelList[next].also { channelIndex = channelList.indexOf(it); currentItem = it; streamId = it.id
            fallbackUrl = null; fallbackUsed = false; hintShownCount = 0; unlockedCategories.clear()
            prefs.setPreviousLiveChannelId(prefs.getLastLiveChannelId()); prefs.setLastLiveChannelId(it.id) }
        updateTitle(); showHint(item.name)
        startPlayback(0L, api.buildLiveUrl(item.id))
    }

    /**
     * Settings, categoryLocks and api must exist before the intent is parsed, and views must be
     * bound before startPlayback touches the overlays.
     */
    public override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)
        isTvDevice = (getSystemService(UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
        setContentView(com.play.player.R.layout.activity_player_vlc)
        prefs = PlayerSettings(this).apply { darkMode = true }
        ThemeColors.themeMode = prefs.getPalette()
        library = ActivityNavigator(this)
        categoryLocks = CompatHolder(this, prefs.getUsername())
        api = buildApi()
        // Counts an open player; onDestroy decrements it.
        IdGenerator.nextId.incrementAndGet()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val keyboardController = FontCallbackHolder(window.decorView)
        // Chooses the bars controller by API level, 30+, 26+ or older, before hiding the bars.
        val insetsController: Closeables = if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl(window.insetsController, keyboardController).also { it.window = window }
        } else if (Build.VERSION.SDK_INT >= 26) {
            Api26InsetsController(window, keyboardController)
        } else {
            LegacyInsetsController(window, keyboardController)
        }
        insetsController.hideBars()
        insetsController.showBarsOnSwipe()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without a url extra the activity finishes before any view is bound.
        currentUrl = getIntent().getStringExtra("url") ?: run { finish(); return }
        isLive = getIntent().getBooleanExtra("live", false)
        PlayLog.log("vlc open live=$isLive")
        fallbackUrl = getIntent().getStringExtra("fallbackUrl")
        streamId = getIntent().getStringExtra("streamId") ?: ""
        catchupStartTs = getIntent().getLongExtra("catchupStartTs", 0L); catchupMinutes = getIntent().getIntExtra("catchupMinutes", 0)
        videoTitle = getIntent().getStringExtra("title") ?: ""; seriesTitle = getIntent().getStringExtra("seriesTitle") ?: ""
        resumeFrom = getIntent().getLongExtra("resumeFrom", 0L); unlockedCategoryId = getIntent().getStringExtra("unlockedLiveCategoryId") ?: ""
        // A placeholder item is built only for a non-empty streamId; a missing or unknown kind
        // falls back to MOVIE.
        currentItem = streamId.takeIf { it.isNotEmpty() }?.let { ListItem(it, videoTitle, getIntent().getStringExtra("icon") ?: "",
            runCatching { ContentType.valueOf(getIntent().getStringExtra("kind") ?: "") }.getOrDefault(ContentType.MOVIE),
            getIntent().getStringExtra("extension") ?: "", getIntent().getIntExtra("archiveDays", 0), 0L,
            getIntent().getStringExtra("categoryId") ?: "", 0) }
        // Cached lists are passed by token; a missing token or list gives an empty list, and an
        // out-of-range queueIndex becomes -1.
        playbackQueue = PlaybackQueueCache.loadQueue(this, getIntent().getStringExtra("playbackQueueToken")) ?: emptyList()
        queueIndex = getIntent().getIntExtra("queueIndex", -1).takeIf { it in playbackQueue.indices } ?: -1
        @Suppress("UNCHECKED_CAST")
        channelList = (ChannelContextCache.loadChannels(this, getIntent().getStringExtra("channelContextToken")) as List<ListItem>? ?: emptyList())
            .filter { !categoryLocks.isItemLockedIn(it, unlockedCategoryId) }
        channelIndex = channelList.indexOfFirst { it.id == streamId }
        // The cached channel entry replaces the placeholder built from extras.
        channelList.getOrNull(channelIndex)?.let { currentItem = it }
        // A locked live channel shows a toast and closes before anything plays.
        if (isLive && currentItem?.let { categoryLocks.isItemLockedIn(it, unlockedCategoryId) } == true) { Toast.makeText(this, "Canal protegido por PIN", Toast.LENGTH_SHORT).show(); finish(); return }

        videoLayout = findViewById(com.play.player.R.id.vlc_video); controls = findViewById(com.play.player.R.id.vlc_controls)
        seekBar = findViewById(com.play.player.R.id.vlc_seek); playButton = findViewById(com.play.player.R.id.vlc_play)
        val loadSpinner = findViewById<ProgressBar>(com.play.player.R.id.vlc_loading_spinner); ThemeColors.tintProgress(loadSpinner, prefs.getAccentColor())

        videoLayout.setOnClickListener { toggleControls() }
        findViewById<View>(com.play.player.R.id.vlc_center).setOnClickListener { toggleControls() }
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Treated as at least 1 even when the stream reports 0.
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).let { if (it < 1) 1 else it }
        val swipeState = SwipeState(); val volumeState = VolumeState(); val brightnessState = BrightnessState(); brightnessState.value = 0.5f
        val gestureHandler = PlayerGestureHandler(this, swipeState, volumeState, audioManager, brightnessState, maxVolume)
        val gd = GestureDetector(this, gestureHandler)
        // One touch listener and gesture handler serve both the video layout and the center view.
        val touchListener = GestureTouchListener2(gd, swipeState)
        videoLayout.setOnTouchListener(touchListener)
        findViewById<View>(com.play.player.R.id.vlc_center).setOnTouchListener(touchListener)
        findViewById<View>(com.play.player.R.id.vlc_back).setOnClickListener { finish() }
        playButton.setOnClickListener { mediaPlayer?.let { if (it.isPlaying()) it.pause() else it.play() }; scheduleControlsHide() }
        findViewById<View>(com.play.player.R.id.vlc_rewind).setOnClickListener { seekBy(-10000L) }
        findViewById<View>(com.play.player.R.id.vlc_forward).setOnClickListener { seekBy(10000L) }
        findViewById<View>(com.play.player.R.id.vlc_audio).setOnClickListener { showTrackDialog(true) }
        findViewById<View>(com.play.player.R.id.vlc_subs).setOnClickListener(PlayerActionListener(this, 8))
        // The label uses the saved index clamped into range, so a stale value cannot index past
        // the list.
        findViewById<TextView>(com.play.player.R.id.vlc_aspect).apply { text = scaleOptions[prefs.prefs.getInt("player_resize_index", 0).coerceIn(0, scaleOptions.lastIndex)].second
            // Cycles 0, 1, 2, 0, and the choice is saved as player_resize_index.
            setOnClickListener(PlayerActionListener(this@VlcPlayerActivity, 9)) }
        // Prev and next appear only for live playback with at least two channels.
        findViewById<View>(com.play.player.R.id.vlc_prev).apply { visibility = if (isLive && channelList.size > 1) View.VISIBLE else View.GONE
            setOnClickListener { playRelative(-1) } }
        findViewById<View>(com.play.player.R.id.vlc_next).apply { visibility = if (isLive && channelList.size > 1) View.VISIBLE else View.GONE
            setOnClickListener { playRelative(1) } }
        // Live playback hides the seek row and the ±10 s buttons.
        findViewById<View>(com.play.player.R.id.vlc_seek_row).visibility = if (isLive) View.GONE else View.VISIBLE
        findViewById<View>(com.play.player.R.id.vlc_rewind).visibility = if (isLive) View.GONE else View.VISIBLE
        findViewById<View>(com.play.player.R.id.vlc_forward).visibility = if (isLive) View.GONE else View.VISIBLE
        seekBar.setOnSeekBarChangeListener(VlcSeekListener(this))
        findViewById<View>(com.play.player.R.id.vlc_error_exit).setOnClickListener { finish() }
        findViewById<View>(com.play.player.R.id.vlc_error_retry).setOnClickListener(PlayerActionListener(this, 1))
        // Set before startPlayback, which applies it when the player is first built.
        scaleIndex = prefs.prefs.getInt("player_resize_index", 0).coerceIn(0, scaleOptions.lastIndex)
        updateTitle()
        startPlayback(resumeFrom, currentUrl)
        // Records the launched channel as last, and moves the old last to previous only when it
        // differs, so reopening the same channel keeps the previous one.
        if (isLive && currentItem != null) { val live = currentItem ?: return; if (prefs.getLastLiveChannelId().isNotBlank() && prefs.getLastLiveChannelId() != live.id) prefs.setPreviousLiveChannelId(prefs.getLastLiveChannelId()); prefs.setLastLiveChannelId(live.id) } }

    /**
     * Sets destroyed first so later startPlayback calls return, closes the proxy listener and
     * every tracked connection under the lock, and clears callbacks. It then detaches the player
     * and hands player and LibVLC to a background thread.
     */
    public override fun onDestroy() {
        PlayLog.log("vlc destroy finishing=${isFinishing} config=${isChangingConfigurations}")
        destroyed = true; synchronized(ProxyServer.lock) { runCatching { ProxyServer.serverSocket?.close() }
            ProxyServer.serverSocket = null; ProxyServer.sockets.toList().forEach { ProxyServer.closeSocket(it) }; ProxyServer.sockets.clear() }
        handler.removeCallbacksAndMessages(null)
        val player = mediaPlayer
        if (player != null) { player.setEventListener(null)
            player.detachViews(); Thread(DispatchTask(this, player, libVlc, 12)).start() }
        mediaPlayer = null; libVlc = null
        // Decrement the open-player counter without going below zero
        val counter = IdGenerator.nextId
        // Retries when another thread changed the value between get and compareAndSet.
        while (true) { val current = counter.get(); if (current <= 0 || counter.compareAndSet(current, current - 1)) break }
        PlayerExitHook.notifyExit(applicationContext)
        super.onDestroy() }
    /**
     * Media and channel keys act whatever the overlay state. Other keys go to normal focus
     * navigation while the controls or error panel show, refreshing the hide timer; otherwise
     * center keys show the controls, up and down zap live channels and left and right seek 10 s.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.getRepeatCount() == 0) { PlayLog.log("vlc key ${KeyEvent.keyCodeToString(keyCode)}") }
        val controlsVisible = controls.visibility == View.VISIBLE
        when (keyCode) {
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { mediaPlayer?.let { if (it.isPlaying()) it.pause() else it.play()
                scheduleControlsHide() }; return true }
            // With nothing to zap, PAGE keys fall through to the overlay checks below.
            KeyEvent.KEYCODE_PAGE_UP -> { if (isLive && channelList.size > 1) { playRelative(1); return true } }
            KeyEvent.KEYCODE_PAGE_DOWN -> { if (isLive && channelList.size > 1) { playRelative(-1); return true } }
            KeyEvent.KEYCODE_MEDIA_PLAY -> { mediaPlayer?.play(); return true }; KeyEvent.KEYCODE_MEDIA_PAUSE -> { mediaPlayer?.pause(); return true }
            // No channel-count check here; playRelative returns early on an empty list.
            KeyEvent.KEYCODE_CHANNEL_UP -> { playRelative(1); return true }
            KeyEvent.KEYCODE_CHANNEL_DOWN -> { playRelative(-1); return true }
            // For on-demand, steps off either end of the queue do nothing, while queueIndex -1
            // with NEXT starts the first queue item.
            KeyEvent.KEYCODE_MEDIA_NEXT -> { if (isLive) playRelative(1) else playQueueIndex(queueIndex + 1); return true }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> { if (isLive) playRelative(-1) else playQueueIndex(queueIndex - 1); return true }
            KeyEvent.KEYCODE_MEDIA_REWIND -> { seekBy(-30000L); return true }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> { seekBy(30000L); return true }
        }
        if (controlsVisible || findViewById<View>(com.play.player.R.id.vlc_error).visibility == View.VISIBLE) {
            if (controlsVisible) scheduleControlsHide()
            return super.onKeyDown(keyCode, event)
        }
        return when (keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> { setControlsVisible(true); true }
            KeyEvent.KEYCODE_DPAD_UP -> { if (isLive && channelList.size > 1) { playRelative(1); true } else super.onKeyDown(keyCode, event) }
            KeyEvent.KEYCODE_DPAD_DOWN -> { if (isLive && channelList.size > 1) { playRelative(-1); true } else super.onKeyDown(keyCode, event) }
            KeyEvent.KEYCODE_DPAD_LEFT -> { if (isLive) super.onKeyDown(keyCode, event) else { seekBy(-10000L); true } }
            KeyEvent.KEYCODE_DPAD_RIGHT -> { if (isLive) super.onKeyDown(keyCode, event) else { seekBy(10000L); true } }
            else -> super.onKeyDown(keyCode, event) } }
    public override fun onStop() { PlayLog.log("vlc stop")
        // The position is saved before the player pauses.
        super.onStop(); saveProgress(false); mediaPlayer?.pause() }
    /**
     * Applies the app's font scaling to the base context before any resources are read.
     */
    public override fun attachBaseContext(newBase: Context) { super.attachBaseContext(AppUtils.wrapWithFontScale(newBase)) }
    override fun finish() { PlayLog.log("vlc finish from ${PlayLog.callerTrace()}"); super.finish() }
    override fun onBackPressed() { PlayLog.log("vlc back pressed")
        // A first back only hides visible controls; a second back leaves.
        if (controls.visibility == View.VISIBLE) { setControlsVisible(false); return }
        super.onBackPressed() }
    public override fun onUserLeaveHint() { PlayLog.log("vlc user leave hint")
        super.onUserLeaveHint() }
    override fun onWindowFocusChanged(hasFocus: Boolean) { super.onWindowFocusChanged(hasFocus)
        PlayLog.log("vlc window focus=${hasFocus}") }
    companion object { const val DEFAULT_INDEX = 0
        /**
         * Negative input shows as 0:00. Example: 3723000 ms gives 1:02:03 and 83000 ms gives 1:23;
         * Locale.US keeps ASCII digits.
         */
        @JvmStatic fun formatTime(ms: Long): String {
            val s = (ms / 1000).coerceAtLeast(0L); val h = s / 3600; val m = s % 3600 / 60; val sec = s % 60
            return if (h > 0) "%d:%02d:%02d".format(Locale.US, h, m, sec) else "%d:%02d".format(Locale.US, m, sec) }
    /**
     * A null part is inserted as the text "null".
     */
    @JvmStatic fun joinTitle(a: String?, b: String?): String = "$a \u00b7 $b" }
}
