package com.brivetor.player.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.play.player.R
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.ChannelContextCache
import unnamed.CustomRenderersFactory
import unnamed.HostCache
import unnamed.PlayLog
import unnamed.PlaybackQueueCache
import unnamed.PlaybackRetryCoroutine
import unnamed.PlayerAnalyticsListener
import unnamed.PlayerEventListener
import unnamed.PlayerSetupCoroutine
import unnamed.ServerConnection
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.CatalogCache
import unnamed.CompatHolder
import unnamed.ContentType
import unnamed.ListItem
import unnamed.PlayerMode
import unnamed.PlayerSettings
import unnamed.ThemeColors
import unnamed.XtreamClient

/**
 * The ExoPlayer screen: plays the `url` extra of its openers (live channel, film, episode,
 * catch-up programme) with media3, reports state and errors through PlayerEventListener
 * (auto-retry, next queue item, fallback URL, VLC hand-off, alternative server) and saves the
 * progress of films and episodes when it stops.
 */
class PlayerActivity : BaseActivity() {
    lateinit var prefs: PlayerSettings
    /** The same settings as [prefs] (some glue names it so). */
    lateinit var settings: PlayerSettings
    lateinit var api: XtreamClient

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var player: ExoPlayer? = null
    /** A subtitle file found online for the current item, added when playback starts. */
    @JvmField var subtitleUri: android.net.Uri? = null
    @JvmField var videoView: PlayerView? = null
    @JvmField var currentItem: ListItem? = null
    /** Title to show for the stream being opened. */
    @JvmField var pendingTitle: String? = null
    /** Last online-subtitle search text, offered again in the search dialog. */
    @JvmField var subtitleQuery: String? = null
    /** uptimeMillis at which the sleep timer closes the player; 0 when off. */
    @JvmField var sleepTimerDeadline = 0L
    /** Id of the locked category the user unlocked with the PIN; "" when none. */
    @JvmField var unlockedCategory = ""
    /** Raised on every zapper category pick; a load for an older value is dropped. */
    @JvmField var loadGeneration = 0
    /** Option (view id) marked as checked in the options panel. */
    @JvmField var checkedOptionId = 0
    @JvmField var speedIndex = 2
    @JvmField val speeds: List<Float> = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
    @JvmField var mode = PlayerMode.CHANNELS
    @JvmField var zapperItems: List<ListItem> = emptyList()
    @JvmField var zapperCategory = ""
    @JvmField var zapperIndex = -1
    @JvmField var selectedItemId = ""
    private var labelTask: Runnable? = null

    /** The zapper request a finished load must match: the latest [loadGeneration]. */
    val zapperRequestId: Int get() = loadGeneration

    override fun attachBaseContext(newBase: Context) { super.attachBaseContext(AppUtils.wrapWithFontScale(newBase)) }

    /** Live stream (the `live` extra); [liveStream] is the same flag. */
    @JvmField var isLive = false
    val liveStream: Boolean get() = isLive
    /** The user paused or stopped: no stall recovery then. */
    @JvmField var userStopped = false
    @JvmField var isSlowNetwork = false
    /** Raised for every new stream request; [retryToken] follows it, and a retry for an older one is dropped. */
    @JvmField var requestToken = 0
    @JvmField var retryToken = 0
    val playbackId: Int get() = requestToken
    /** True while the current request may still be recovered by a scheduled retry. */
    @JvmField var retryPending = false
    @JvmField var retryCount = 0
    @JvmField var retryInProgress = false
    @JvmField var errorHandled = false
    @JvmField var reconnecting = false
    @JvmField var restartRequired = false
    @JvmField var alternativeServerTried = false
    @JvmField var fallbackUrl: String? = null
    @JvmField var fallbackTried = false
    @JvmField var currentUrl = ""
    /** The item playing (the same as [currentItem], as the error glue names it). */
    @JvmField var currentChannel: ListItem? = null
    @JvmField var mediaPlayer: ExoPlayer? = null
    /** Catch-up programme: start (epoch s) and length (min). */
    @JvmField var archiveStart = 0L
    @JvmField var archiveDuration = 0
    @JvmField var timeshiftStart = 0L
    @JvmField var timeshiftDuration = 0
    @JvmField var timeshiftUrl: String? = null
    /** Where a retry resumes (ms); 0 restarts. */
    @JvmField var resumePositionMs = 0L
    /** The film/episode queue of the detail screen and the index playing in it. */
    @JvmField var playlist: List<ListItem> = emptyList()
    @JvmField var currentIndex = -1
    /** The live channels of the opener's list (next/previous channel). */
    @JvmField var channels: List<ListItem> = emptyList()
    @JvmField var streamList: List<ListItem> = emptyList()
    @JvmField val usedHosts = HashSet<String>()
    @JvmField var sessionId = 0L
    @JvmField var watchStartMillis = 0L
    @JvmField var pendingSubtitleLabel: String? = null
    lateinit var library: ActivityNavigator
    private var statusView: TextView? = null
    private var errorView: TextView? = null

    /** Live buffering for 10 s (12 s on a slow network): the stream is opened again. */
    @JvmField val bufferingTimeout = Runnable { showStatus("A recuperar liga\u00e7\u00e3o\u2026", true); restartPlayback() }
    /** Live playing but the position stands for 20 s: opened again; otherwise checked again later. */
    @JvmField val stallTimeout = object : Runnable {
        var lastPosition = -1L
        override fun run() {
            val p = player ?: return
            val pos = p.currentPosition
            if (p.playWhenReady && pos == lastPosition) { lastPosition = -1L; restartPlayback(); return }
            lastPosition = pos
            handler.postDelayed(this, 20000L)
        }
    }
    @JvmField val hideControlsRunnable = Runnable { videoView?.hideController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PlayerSettings(this).apply { darkMode = true }
        settings = prefs
        api = XtreamClient(prefs.getHost(), prefs.getUsername(), prefs.getPassword(), CatalogCache(this, prefs.getUsername()), ThemeColors.makeSafeName(this, AppConfig.appName))
        library = ActivityNavigator(this)
        val extras = intent
        val url = extras.getStringExtra("url") ?: run { finish(); return }
        setContentView(R.layout.activity_player)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        videoView = findViewById(R.id.player_view)
        statusView = findViewById(R.id.player_status)
        errorView = findViewById(R.id.player_error)
        isLive = extras.getBooleanExtra("live", false)
        pendingTitle = extras.getStringExtra("title")
        fallbackUrl = extras.getStringExtra("fallbackUrl")
        archiveStart = extras.getLongExtra("catchupStartTs", 0L)
        archiveDuration = extras.getIntExtra("catchupMinutes", 0)
        timeshiftStart = archiveStart
        timeshiftDuration = archiveDuration
        unlockedCategory = extras.getStringExtra("unlockedLiveCategoryId") ?: ""
        val streamId = extras.getStringExtra("streamId") ?: ""
        val item = streamId.takeIf { it.isNotEmpty() }?.let {
            ListItem(it, pendingTitle ?: "", extras.getStringExtra("icon") ?: "",
                runCatching { ContentType.valueOf(extras.getStringExtra("kind") ?: "") }.getOrDefault(ContentType.MOVIE),
                extras.getStringExtra("extension") ?: "", extras.getIntExtra("archiveDays", 0), 0L,
                extras.getStringExtra("categoryId") ?: "", 0)
        }
        playlist = PlaybackQueueCache.loadQueue(this, extras.getStringExtra("playbackQueueToken")) ?: emptyList()
        @Suppress("UNCHECKED_CAST")
        channels = ChannelContextCache.loadChannels(this, extras.getStringExtra("channelContextToken")) as List<ListItem>? ?: emptyList()
        streamList = channels
        currentIndex = if (playlist.isNotEmpty()) extras.getIntExtra("queueIndex", -1) else channels.indexOfFirst { it.id == streamId }
        setItem(channels.getOrNull(currentIndex) ?: item)
        val exo = buildPlayer()
        videoView?.player = exo
        applySubtitleStyle()
        playUrl(url, extras.getLongExtra("resumeFrom", 0L))
    }

    private fun setItem(item: ListItem?) {
        currentItem = item
        currentChannel = item
    }

    /** The player with the app's renderers (MP2 audio, software video by setting) and data source (OkHttp, then the platform's HTTP). */
    fun buildPlayer(): ExoPlayer {
        val sources = HostCache.createDataSourceFactory(AppConfig.requestTimeoutSeconds * 1000L, ThemeColors.makeSafeName(this, AppConfig.appName))
        val exo = ExoPlayer.Builder(this, CustomRenderersFactory(this).setEnableDecoderFallback(true))
            .setMediaSourceFactory(DefaultMediaSourceFactory(this).setDataSourceFactory(DefaultDataSource.Factory(this, sources)))
            .build()
        exo.addListener(PlayerEventListener(this, exo))
        exo.addAnalyticsListener(PlayerAnalyticsListener(this))
        applyTrackPreferences(exo)
        player = exo
        mediaPlayer = exo
        return exo
    }

    fun buildMediaItem(url: String?): MediaItem = MediaItem.fromUri(url ?: "")

    /** Opens [url] as a new request, from [positionMs] when positive. */
    fun playUrl(url: String, positionMs: Long = 0L) {
        val exo = player ?: buildPlayer().also { videoView?.player = it }
        requestToken++
        retryToken = requestToken
        retryPending = true
        userStopped = false
        currentUrl = url
        resumePositionMs = if (isLive) 0L else positionMs
        if (isLive) sessionId = System.currentTimeMillis()
        showError("", false)
        exo.setMediaItem(buildMediaItem(url))
        if (positionMs > 0L) exo.seekTo(positionMs)
        exo.playWhenReady = true
        exo.prepare()
    }

    /** Plays item [index] of the queue (the next episode when the current one ends). */
    fun playItemAt(index: Int) {
        val item = playlist.getOrNull(index) ?: return
        saveProgress()
        currentIndex = index
        setItem(item)
        pendingTitle = item.name
        fallbackUrl = null
        fallbackTried = false
        retryCount = 0
        playUrl(api.buildStreamUrl(item), library.resumePositionOf(item))
    }

    /** The current stream opened again from the start (live) or from [resumePositionMs]. */
    fun restartPlayback() = playUrl(currentUrl, resumePositionMs)

    fun resumePlayback() = playUrl(currentUrl, resumePositionMs)

    /** Hands the stream to the VLC screen (engine "auto" after a codec error) from [positionMs]. */
    fun startFallbackPlayback(positionMs: Long, url: String?) {
        val next = Intent(this, VlcPlayerActivity::class.java).putExtras(intent)
            .putExtra("url", url ?: currentUrl).putExtra("resumeFrom", positionMs)
        releasePlayer()
        startActivity(next)
        finish()
    }

    fun showStatus(text: String, show: Boolean) {
        statusView?.let {
            it.text = text
            it.visibility = if (show && text.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    fun showLoading(text: String, show: Boolean) = showStatus(text, show)

    fun showError(text: String, show: Boolean) {
        errorView?.let {
            it.text = text
            it.visibility = if (show && text.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    fun describeError(error: PlaybackException): String = describeError(this, error)

    /** Track buttons and indicators follow the tracks of the stream: the option panel is not part of this screen yet. */
    fun updateTrackControls() {}

    fun updateTrackIndicators() {}

    /** A live pause of [seconds] (15 s or more) ended: logged, as the app has no other place for it. */
    fun reportWatchTime(seconds: Long) = PlayLog.log("live paused ${seconds}s")

    /** The next server of the list for this line, not one tried already ([usedHosts]). */
    fun loadMainData(): ServerConnection? = PlayerSetupCoroutine(this, null).invokeSuspend(Unit) as ServerConnection?

    /** Starts the alternative-server lookup of a network error. */
    fun launchRetry(job: PlaybackRetryCoroutine) {
        retryInProgress = true
        lifecycleScope.launch { job.run() }
    }

    /** Films and episodes keep how far they got, for "continue watching" and resuming. */
    fun saveProgress() {
        val p = player ?: return
        val item = currentItem ?: return
        if (isLive || (item.kind != ContentType.MOVIE && item.kind != ContentType.EPISODE)) return
        library.updateProgress(item, p.currentPosition, maxOf(p.duration, 0L))
    }

    override fun onStop() {
        saveProgress()
        lastPosition = (player?.currentPosition ?: 0L).toInt()
        super.onStop()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        super.onDestroy()
    }

    /** Shows [text] for about [durationMs] (a short or a long toast). */
    fun showMessage(durationMs: Long, text: String) {
        Toast.makeText(this, text, if (durationMs > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    fun showMessage(text: String) = showMessage(2000L, text)

    /** Shows [text] after [delayMs], replacing a label still waiting. */
    fun showLabelDelayed(delayMs: Long, text: String) {
        labelTask?.let { handler.removeCallbacks(it) }
        val task = Runnable { showMessage(1000L, text) }
        labelTask = task
        handler.postDelayed(task, delayMs)
    }

    /** Puts the minutes left on the sleep-timer option, or its plain label when the timer is off. */
    fun refreshSleepTimer() {
        val left = if (sleepTimerDeadline > 0L) (sleepTimerDeadline - SystemClock.uptimeMillis()) / 60000L + 1 else 0L
        (findViewById<View>(R.id.opt_sleep) as? TextView)?.text = if (left > 0L) "Desligar: $left min" else "Desligar"
    }

    /** Single-choice dialog; the picked index goes to [onPick] and the dialog closes. */
    fun showOptionDialog(title: String, labels: List<*>, checked: Int, onPick: (Any?) -> Any?) {
        AlertDialog.Builder(this).setTitle(title)
            .setSingleChoiceItems(labels.map { it.toString() }.toTypedArray<CharSequence>(), checked) { dialog, which ->
                onPick(which)
                dialog.dismiss()
            }
            .show()
    }

    fun releasePlayer() {
        player?.release()
        player = null
        mediaPlayer = null
    }

    /** Subtitle language from the settings: "off" disables text tracks, "auto" leaves the choice to the player. */
    fun applyTrackPreferences(exo: ExoPlayer) {
        val lang = prefs.getSubtitleLanguage()
        val params = exo.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, lang == "off")
        if (lang != "auto" && lang != "off") params.setPreferredTextLanguage(lang)
        exo.trackSelectionParameters = params.build()
    }

    /** Subtitle size (0 smaller … 3 larger) and style (1 outline, 2 dark box, 3 yellow) from the settings. */
    fun applySubtitleStyle() {
        val view = videoView?.subtitleView ?: return
        val scale = floatArrayOf(0.75f, 1f, 1.3f, 1.6f).getOrElse(prefs.getSubtitleSize()) { 1f }
        view.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * scale)
        view.setStyle(when (prefs.getSubtitleStyle()) {
            1 -> CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null)
            2 -> CaptionStyleCompat(Color.WHITE, Color.argb(200, 0, 0, 0), Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null)
            3 -> CaptionStyleCompat(Color.rgb(0xFF, 0xEB, 0x3B), Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, Color.BLACK, null)
            else -> CaptionStyleCompat.DEFAULT
        })
    }

    /** The live channels of a loaded zapper category. */
    fun buildZapperList(list: List<*>): List<ListItem> = list.filterIsInstance<ListItem>()

    /** Switches the zapper to the category [name] with its channels [items]. */
    fun openCategory(name: String, items: List<ListItem>, startChannelDetail: Boolean = false) {
        mode = PlayerMode.CATEGORIES
        zapperCategory = name
        zapperItems = items
        (findViewById<View>(R.id.zapper_subtitle) as? TextView)?.text = name
        if (startChannelDetail) items.getOrNull(zapperIndex)?.let { showMessage(it.name) }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /** Position (ms) at which the last player closed. */
        @JvmField var lastPosition = 0

        /** Drops the pending buffering and stall checks (a new state arrived). */
        @JvmStatic fun clearPendingWork(activity: PlayerActivity) {
            activity.handler.removeCallbacks(activity.bufferingTimeout)
            activity.handler.removeCallbacks(activity.stallTimeout)
        }

        /** The reason of a playback error, in words, with its media3 code name. */
        @JvmStatic fun describeError(activity: PlayerActivity, error: PlaybackException): String {
            val code = error.errorCode
            val text = when {
                code == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> "Emiss\u00e3o atrasada"
                code == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "O servidor recusou o stream"
                code in 2000..2999 -> "Erro de liga\u00e7\u00e3o"
                code in 3000..3999 -> "Formato do stream n\u00e3o suportado"
                code in 4000..4999 -> "Erro de descodifica\u00e7\u00e3o"
                code in 5000..5999 -> "Erro de \u00e1udio"
                else -> "Erro de reprodu\u00e7\u00e3o"
            }
            return "$text (${error.errorCodeName})"
        }

        @JvmStatic fun showUnavailable(activity: PlayerActivity) = activity.showMessage("Op\u00e7\u00e3o indispon\u00edvel")

        /** "Label: value", as the option messages show it. */
        @JvmStatic fun labelValue(label: String, value: String?): String = "$label: ${value ?: ""}"

        @JvmStatic fun isCategoryLocked(activity: PlayerActivity, categoryId: String): Boolean =
            CompatHolder(activity, activity.prefs.getUsername()).isCategoryLocked(ContentType.LIVE, categoryId)
    }
}
