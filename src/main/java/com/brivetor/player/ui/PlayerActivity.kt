package com.brivetor.player.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.media.AudioManager
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.TrackSelectionDialogBuilder
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.play.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.ChannelContextCache
import unnamed.CustomRenderersFactory
import unnamed.HostCache
import unnamed.PlayLog
import unnamed.PlaybackQueueCache
import unnamed.PlaybackRetryCoroutine
import unnamed.PlayerAnalyticsListener
import unnamed.PlayerOptionClickListener
import unnamed.PlayerEventListener
import unnamed.PlayerSetupCoroutine
import kotlin.jvm.internal.Ref
import unnamed.FocusHandler
import unnamed.GestureTouchListener
import unnamed.ServerConnection
import unnamed.ZapperListLoader
import unnamed.ClickHandler2
import unnamed.SingleArgFunction
import unnamed.switchChannel
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.CatalogCache
import unnamed.ChannelListAdapter2
import unnamed.EpgCache
import unnamed.EpgCallback
import unnamed.LiveStreamRepository
import unnamed.CompatHolder
import unnamed.ContentType
import unnamed.ListItem
import unnamed.PlayerMode
import unnamed.PlayerSettings
import unnamed.LaunchResultContract
import unnamed.SubtitleLoader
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
    /** The series of the episode playing (the `seriesTitle` extra): the online subtitle search's name, and the lead of the next episode's title. */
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
    /** The player was playing when the screen stopped: it plays on when the screen starts again. */
    private var pausedInStop = false

    /** The zapper request a finished load must match: the latest [loadGeneration]. */
    val zapperRequestId: Int get() = loadGeneration

    override fun attachBaseContext(newBase: Context) { super.attachBaseContext(AppUtils.wrapWithFontScale(newBase)) }

    /** Live stream (the `live` extra); [liveStream] is the same flag. */
    @JvmField var isLive = false
    @JvmField var liveStream = false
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
    /** The same view as [videoView] (the option glue names it so). */
    @JvmField var view: PlayerView? = null
    /** Title of the opener's channel list. */
    @JvmField var channelGroup = ""
    @JvmField var listTitle = ""
    @JvmField var currentChannelIndex = -1
    /** The list a typed channel number is looked up in first. */
    @JvmField var channelList: List<ListItem> = emptyList()
    private val typedNumber = StringBuilder()
    private val numberEntry = Runnable {
        val number = typedNumber.toString().toIntOrNull()
        typedNumber.clear()
        if (number != null) { channelList = channels; lifecycleScope.launch { switchChannel(number, this@PlayerActivity) } }
    }
    /** The live url of the channel playing (time-shift goes back to it). */
    @JvmField var liveUrl = ""
    /** Seconds behind live of a time-shifted channel; 0 live. */
    @JvmField var timeShift = 0L
    @JvmField var selectedOptionId = 0
    @JvmField var controlsLocked = false
    @JvmField var channelSwipeEnabled = true
    /** Resize modes of the video (mode, label), cycled by the resize option; in the VLC screen's order, as both save player_resize_index. */
    @JvmField val resizeModes: List<Pair<Int, String>> = listOf(AspectRatioFrameLayout.RESIZE_MODE_FIT to "Ajustar",
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM to "Preencher", AspectRatioFrameLayout.RESIZE_MODE_FILL to "Esticar",
        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH to "Largura")
    @JvmField var resizeModeIndex = 0
    /** The same list as [speeds]. */
    @JvmField val playbackSpeeds: List<Float> = speeds
    private var overlayTask: Runnable? = null
    private var statusView: TextView? = null
    private var errorView: TextView? = null

    /** Live buffering for 10 s (12 s on a slow network): the stream is opened again. */
    @JvmField val bufferingTimeout = Runnable { showStatus("A recuperar liga\u00e7\u00e3o\u2026", true); restartPlayback() }
    /** Live playing but the position stands for 20 s: opened again; otherwise checked again later. */
    @JvmField val stallTimeout = object : Runnable {
        var lastSeen = -1L
        override fun run() {
            val p = player ?: return
            val pos = p.currentPosition
            if (p.playWhenReady && pos == lastSeen) { lastSeen = -1L; restartPlayback(); return }
            lastSeen = pos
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
        // The settings' engine "vlc": the VLC screen plays it, with the same extras.
        if (prefs.getPlayerEngine() == "vlc") return startFallbackPlayback(extras.getLongExtra("resumeFrom", 0L), url)
        setContentView(R.layout.activity_player)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        videoView = findViewById(R.id.player_view)
        statusView = findViewById(R.id.player_status)
        errorView = findViewById(R.id.player_error)
        isLive = extras.getBooleanExtra("live", false)
        liveStream = isLive
        liveUrl = url
        view = videoView
        channelGroup = extras.getStringExtra("channelContext") ?: ""
        listTitle = channelGroup
        bindOptions()
        bindGestures()
        pendingTitle = extras.getStringExtra("title")
        subtitleQuery = extras.getStringExtra("seriesTitle")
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
        currentChannelIndex = if (playlist.isEmpty()) currentIndex else -1
        val exo = buildPlayer()
        videoView?.player = exo
        applySubtitleStyle()
        playUrl(url, extras.getLongExtra("resumeFrom", 0L))
        if (extras.getLongExtra("resumeFrom", 0L) > 0L && !extras.getBooleanExtra("resumeConfirmed", true)) askResume(exo)
    }

    /** A saved position the opener did not confirm: paused there until the user answers; cancelling plays on from it. */
    private fun askResume(exo: ExoPlayer) {
        exo.pause()
        AlertDialog.Builder(this).setTitle(pendingTitle).setMessage("Continuar a partir de ${android.text.format.DateUtils.formatElapsedTime(resumePositionMs / 1000L)}?")
            .setPositiveButton("Continuar") { _, _ -> exo.play() }.setNegativeButton("Do in\u00edcio") { _, _ -> exo.seekTo(0L); exo.play() }
            .setOnCancelListener(unnamed.CancelListener(2, exo)).show()
    }

    /** The option buttons, each a case of PlayerOptionClickListener; the panel shows with the player's controls. */
    private fun bindOptions() {
        val ids = intArrayOf(R.id.opt_video, R.id.opt_audio, R.id.opt_text, R.id.opt_subtitle_settings, R.id.opt_resize,
            R.id.opt_speed, R.id.opt_sleep, R.id.opt_settings, R.id.opt_play, R.id.opt_info, R.id.opt_retry, R.id.opt_close,
            R.id.opt_favourite, R.id.opt_back, R.id.opt_lock, R.id.opt_hide, R.id.opt_prev, R.id.opt_guide, R.id.opt_audio_next, R.id.opt_text_next, R.id.opt_back10,
            R.id.opt_forward10, R.id.opt_next, R.id.opt_shift60, R.id.opt_shift300, R.id.opt_live, R.id.opt_channels)
        ids.forEachIndexed { case, id ->
            val option = findViewById<TextView>(id)
            option.setOnClickListener(PlayerOptionClickListener(this, case))
            // With the remote, a focused option grows and names itself a moment later.
            option.onFocusChangeListener = FocusHandler(this, option.text.toString(), 4)
        }
        val options = findViewById<View>(R.id.player_options)
        videoView?.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { options.visibility = it })
        resizeModeIndex = prefs.prefs.getInt("player_resize_index", 0).coerceIn(0, resizeModes.size - 1)
        videoView?.resizeMode = resizeModes[resizeModeIndex].first
        speedIndex = prefs.prefs.getInt("player_speed_index", 2).coerceIn(0, speeds.size - 1)
    }

    /** Swipes on the video: across changes channel, up and down brightness (left) or volume (right); a tap still reaches the controls. */
    private fun bindGestures() {
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A tap reaches PlayerView itself, which shows or hides the controls.
        val taps = GestureDetector(this, GestureDetector.SimpleOnGestureListener())
        videoView?.setOnTouchListener(GestureTouchListener(taps, Ref.FloatRef(), Ref.FloatRef(), Ref.IntRef(), audio, Ref.FloatRef(),
            this, Ref.IntRef(), maxOf(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))))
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
        exo.setPlaybackSpeed(speeds[speedIndex])
        exo.addListener(PlayerEventListener(this, exo))
        exo.addAnalyticsListener(PlayerAnalyticsListener(this))
        applyTrackPreferences(exo)
        player = exo
        mediaPlayer = exo
        return exo
    }

    /** The stream [url], with the subtitle file found for it ([subtitleUri]) when there is one. */
    fun buildMediaItem(url: String?): MediaItem {
        val builder = MediaItem.Builder().setUri(url ?: "")
        subtitleUri?.let { sub ->
            val path = sub.toString().lowercase()
            val mime = when {
                path.endsWith(".vtt") -> MimeTypes.TEXT_VTT
                path.endsWith(".ass") || path.endsWith(".ssa") -> MimeTypes.TEXT_SSA
                else -> MimeTypes.APPLICATION_SUBRIP
            }
            builder.setSubtitleConfigurations(listOf(MediaItem.SubtitleConfiguration.Builder(sub).setMimeType(mime)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()))
        }
        return builder.build()
    }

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
        subtitleUri = null
        pendingTitle = if (subtitleQuery.isNullOrBlank()) item.name else "$subtitleQuery \u00b7 ${item.name}"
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

    /** The audio step shows when the stream has more than one audio track, the subtitle step when it has any (not while locked). */
    fun updateTrackControls() {
        val count = { type: Int -> player?.currentTracks?.groups?.filter { it.type == type }?.sumOf { it.length } ?: 0 }
        findViewById<View>(R.id.opt_audio_next).visibility = if (!controlsLocked && count(C.TRACK_TYPE_AUDIO) > 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.opt_text_next).visibility = if (!controlsLocked && count(C.TRACK_TYPE_TEXT) > 0) View.VISIBLE else View.GONE
    }

    /** The step buttons name the audio and subtitle tracks selected (a dash when none). */
    fun updateTrackIndicators() {
        for ((id, type) in listOf(R.id.opt_audio_next to C.TRACK_TYPE_AUDIO, R.id.opt_text_next to C.TRACK_TYPE_TEXT)) {
            val format = player?.currentTracks?.groups?.filter { it.type == type }?.flatMap { g -> (0 until g.length).filter(g::isTrackSelected).map(g::getTrackFormat) }?.firstOrNull()
            findViewById<TextView>(id).text = labelValue(if (type == C.TRACK_TYPE_AUDIO) "\u00c1udio" else "Legendas", format?.let { it.label ?: it.language } ?: "\u2014")
        }
    }

    /** A live pause of [seconds] (15 s or more) ended: logged, as the app has no other place for it. */
    fun reportWatchTime(seconds: Long) = PlayLog.log("live paused ${seconds}s")

    /** The next server of the list for this line, not one tried already ([usedHosts]). */
    fun loadMainData(): ServerConnection? = PlayerSetupCoroutine(this, null).invokeSuspend(Unit) as ServerConnection?

    /** Starts the alternative-server lookup of a network error. */
    fun launchRetry(job: PlaybackRetryCoroutine) {
        retryInProgress = true
        lifecycleScope.launch { job.run() }
    }

    /** Alias of [showOptionDialog] (the option glue's name). */
    fun showOptionsDialog(title: String, labels: List<*>, checked: Int, onPick: (Any?) -> Any?) = showOptionDialog(title, labels, checked, onPick)

    /** media3's track picker for video (2), audio (1) or text (3). */
    fun showTrackSelection(type: Int) {
        val exo = player ?: return
        if (exo.currentTracks.groups.none { it.type == type }) return showMessage("Sem faixas")
        TrackSelectionDialogBuilder(this, when (type) { 2 -> "V\u00eddeo"; 1 -> "\u00c1udio"; else -> "Legendas" }, exo, type)
            .setShowDisableOption(type == C.TRACK_TYPE_TEXT).build().show()
    }

    /** The next audio (1) or text (3) track, round the list. */
    fun cycleTrack(type: Int) {
        val exo = player ?: return
        val tracks = exo.currentTracks.groups.filter { it.type == type }.flatMap { g -> (0 until g.length).map { g to it } }
        if (tracks.isEmpty()) return showMessage("Sem faixas")
        val next = tracks[(tracks.indexOfFirst { (g, i) -> g.isTrackSelected(i) } + 1) % tracks.size]
        exo.trackSelectionParameters = exo.trackSelectionParameters.buildUpon().setTrackTypeDisabled(type, false)
            .setOverrideForType(TrackSelectionOverride(next.first.mediaTrackGroup, next.second)).build()
        showMessage(1000L, next.first.getTrackFormat(next.second).let { it.label ?: it.language ?: "Faixa ${tracks.indexOf(next) + 1}" })
    }

    fun hideOptions() { videoView?.hideController() }

    fun restartHideTimer() { videoView?.showController() }

    fun showSettings() = startActivity(Intent(this, SettingsActivity::class.java))

    fun togglePlayPause() {
        val exo = player ?: return
        exo.playWhenReady = !exo.playWhenReady
        userStopped = !exo.playWhenReady
    }

    fun showChannelInfo() {
        val item = currentItem
        showMessage(3000L, listOfNotNull(item?.number?.takeIf { it > 0 }?.toString(), pendingTitle ?: item?.name).joinToString("  "))
    }

    /** The EPG guide of the channel playing; a film or an episode has none. */
    fun showProgramGuide() {
        val item = currentItem?.takeIf { it.kind == ContentType.LIVE } ?: return showUnavailable(this)
        startActivity(Intent(this, EpgActivity::class.java).putExtra("streamId", item.id).putExtra("title", item.name)
            .putExtra("archiveDays", item.archiveDays).putExtra("unlockedLiveCategoryId", unlockedCategory)
            .putExtra("channelContextToken", intent.getStringExtra("channelContextToken")).putExtra("categoryTitle", channelGroup))
    }

    fun toggleFavorite() {
        val item = currentItem ?: return showUnavailable(this)
        if (library.isFavourite(item)) library.removeFavourite(item) else library.addFavourite(item, "")
        showMessage(1500L, if (library.isFavourite(item)) "Adicionado aos favoritos" else "Removido dos favoritos")
    }

    /** Locks the controls (no option panel, no gestures) or unlocks them. */
    fun toggleLock() {
        controlsLocked = !controlsLocked
        channelSwipeEnabled = !controlsLocked
        if (controlsLocked) hideOptions()
        // Locked, the panel keeps only this option, to unlock.
        val row = findViewById<android.view.ViewGroup>(R.id.player_options).getChildAt(0) as android.view.ViewGroup
        for (i in 0 until row.childCount) row.getChildAt(i).visibility = if (controlsLocked && row.getChildAt(i).id != R.id.opt_lock) View.GONE else View.VISIBLE
        updateTrackControls()
        showMessage(1500L, if (controlsLocked) "Controlos bloqueados" else "Controlos desbloqueados")
    }

    fun seekBy(deltaMs: Long) {
        val exo = player ?: return
        if (isLive) return showUnavailable(this)
        exo.seekTo(maxOf(0L, exo.currentPosition + deltaMs))
    }

    /** Goes [seconds] further back on a channel with an archive. */
    fun timeShiftBy(seconds: Long) {
        if (!isLive || (currentItem?.archiveDays ?: 0) <= 0) return showUnavailable(this)
        timeShift += seconds
        playTimeShifted()
    }

    /** Plays the channel [timeShift] seconds behind live from its archive, or live when 0. */
    fun playTimeShifted() {
        val item = currentItem
        if (timeShift <= 0L || item == null) { timeShift = 0L; return playLive() }
        timeshiftStart = System.currentTimeMillis() / 1000L - timeShift
        timeshiftDuration = (timeShift / 60L + 1L).toInt()
        timeshiftUrl = api.buildTimeshiftUrl(timeshiftDuration, timeshiftStart, item.id)
        showLabelDelayed(0L, "Em diferido \u00b7 \u2212${timeShift / 60L} min")
        playUrl(api.buildTimeshiftPath(timeshiftDuration, timeshiftStart, item.id))
    }

    fun playLive() = playUrl(liveUrl)

    /** The channel at [index] of the list, round the list. */
    fun playChannelAt(index: Int) {
        if (channels.isEmpty()) return showUnavailable(this)
        playChannel(channels[((index % channels.size) + channels.size) % channels.size])
    }

    fun playChannel(channel: ListItem) {
        saveProgress()
        currentIndex = channels.indexOf(channel)
        currentChannelIndex = currentIndex
        setItem(channel)
        pendingTitle = channel.name
        fallbackUrl = null
        fallbackTried = false
        alternativeServerTried = false
        retryCount = 0
        timeShift = 0L
        liveUrl = api.buildStreamUrl(channel)
        showOverlay(1500L, channel.name)
        playUrl(liveUrl)
    }

    /** Shows [text] over the video for [durationMs]. */
    fun showOverlay(durationMs: Long, text: String) {
        val overlay = findViewById<TextView>(R.id.player_overlay) ?: return
        overlay.text = text
        overlay.visibility = View.VISIBLE
        overlayTask?.let { handler.removeCallbacks(it) }
        overlayTask = Runnable { overlay.visibility = View.GONE }.also { handler.postDelayed(it, durationMs) }
    }

    /** The zapper: the live categories (a locked one asks the PIN), then the channels of the one picked. */
    fun showChannelList(group: String, list: List<ListItem>, startChannelDetail: Boolean) {
        mode = PlayerMode.CATEGORIES
        zapperCategory = group
        selectedItemId = currentItem?.id ?: ""
        loadGeneration++
        findViewById<View>(R.id.zapper_panel).visibility = View.VISIBLE
        (findViewById<View>(R.id.zapper_subtitle) as TextView).text = group.ifBlank { "Categorias" }
        val request = zapperRequestId
        lifecycleScope.launch { ZapperListLoader(request, this@PlayerActivity).load() }
    }

    /** Closes the zapper panel. */
    fun dismissPicker() {
        mode = PlayerMode.CHANNELS
        findViewById<View>(R.id.zapper_panel)?.visibility = View.GONE
    }

    /** Live channels of [list] the user may watch: those of locked categories only when unlocked here. */
    fun buildChannelList(list: List<*>): ArrayList<ListItem> =
        list.filterIsInstance<ListItem>().filterTo(ArrayList()) { it.categoryId == unlockedCategory || !isCategoryLocked(this, it.categoryId) }

    /** Remote keys: digits type a channel number (taken 1.5 s after the last), up/down and channel keys change channel. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isLive && keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && typedNumber.length < 4) {
            typedNumber.append(keyCode - KeyEvent.KEYCODE_0)
            showOverlay(1500L, typedNumber.toString())
            handler.removeCallbacks(numberEntry)
            handler.postDelayed(numberEntry, 1500L)
            return true
        }
        val step = when (keyCode) {
            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_DPAD_UP -> 1
            KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_DPAD_DOWN -> -1
            else -> 0
        }
        if (step != 0 && isLive && channels.isNotEmpty() && videoView?.isControllerFullyVisible != true) {
            playChannelAt(currentChannelIndex + step)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /** Back closes the zapper first. */
    @Deprecated("as the other screens") override fun onBackPressed() {
        if (findViewById<View>(R.id.zapper_panel).visibility == View.VISIBLE) dismissPicker() else super.onBackPressed()
    }

    /** Films and episodes keep how far they got, for "continue watching" and resuming. */
    fun saveProgress() {
        val p = player ?: return
        val item = currentItem ?: return
        if (isLive || (item.kind != ContentType.MOVIE && item.kind != ContentType.EPISODE)) return
        library.updateProgress(item, p.currentPosition, maxOf(p.duration, 0L))
    }

    override fun onStart() {
        super.onStart()
        val p = player
        if (pausedInStop && p != null) {
            p.play()
            // The buffering and stall checks onStop dropped are armed again for the player's state.
            if (p.playbackState != Player.STATE_ENDED) PlayerEventListener(this, p).onPlaybackStateChanged(p.playbackState)
        }
        pausedInStop = false
    }

    override fun onStop() {
        saveProgress()
        lastPosition = (player?.currentPosition ?: 0L).toInt()
        pausedInStop = player?.playWhenReady == true
        clearPendingWork(this)
        player?.pause()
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
        val left = if (sleepTimerDeadline > 0L) (sleepTimerDeadline - SystemClock.uptimeMillis() + 59999L) / 60000L else 0L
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
        player?.let { lastPosition = it.currentPosition.toInt() }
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
        // A channel picked: ClickHandler2 reports it, then closes the zapper (dismissPicker).
        val onPick = SingleArgFunction {
            channels = items
            listTitle = name
            playChannel(items[it as Int])
        }
        // Each row's programme on air: the EPG cache when fresh, else the panel's short EPG (kept in the cache), on the main thread.
        val epg = EpgCache(this, prefs.getUsername())
        val epgLoader = { id: String, callback: EpgCallback ->
            val cached = epg.getProgram(id)
            if (cached != null) callback(cached) else lifecycleScope.launch {
                val entry = withContext(Dispatchers.IO) { LiveStreamRepository(api).getEpg(null, id, 1) }
                entry?.let { epg.putProgram(id, it) }
                callback(entry)
            }
            Unit
        }
        with(findViewById<RecyclerView>(R.id.zapper_list)) {
            adapter = ChannelListAdapter2(ArrayList(items), prefs.getAccentColor(), currentItem?.id ?: "", epgLoader) {
                ClickHandler2(onPick, items.indexOf(it), this@PlayerActivity).onClick(null)
            }
            val at = zapperIndex.coerceAtLeast(0)
            scrollToPosition(at)
            post { findViewHolderForAdapterPosition(at)?.itemView?.requestFocus() }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_SELECTION = 0
        /** Position (ms) at which the last player closed. */
        @JvmField var lastPosition = 0

        /** Drops the pending buffering and stall checks and the status text (a new state arrived). */
        @JvmStatic fun clearPendingWork(activity: PlayerActivity) {
            activity.showStatus("", false)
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

        /** The online subtitle search's title on either player screen: "T<season> E<episode>" for an episode ([name] "2. Episódio 2", the `season` extra of [screen], a [seriesTitle]), else [name]. */
        @JvmStatic fun subtitleSearchTitle(screen: Intent, seriesTitle: String?, name: String): String {
            val season = screen.getStringExtra("season")?.toIntOrNull()
            val episode = name.substringAfterLast(" \u00b7 ").substringBefore(". ").toIntOrNull()
            return if (season != null && episode != null && !seriesTitle.isNullOrBlank()) "T$season E$episode" else name
        }

        /** "Label: value" of an option row. */
        @JvmStatic fun formatOptionLabel(label: String, value: String?): String = labelValue(label, value)

        /** 1.25 gives "1.25x", 1 gives "1x" (normal). */
        @JvmStatic fun formatSpeed(speed: Float): String =
            if (speed == 1f) "1x (normal)" else "${speed.toString().removeSuffix(".0")}x"

        @JvmStatic fun showError(activity: PlayerActivity, text: String) = activity.showMessage(2500L, text)

        @JvmStatic fun showUnavailable(activity: PlayerActivity) = activity.showMessage("Op\u00e7\u00e3o indispon\u00edvel")

        /** "Label: value", as the option messages show it. */
        @JvmStatic fun labelValue(label: String, value: String?): String = "$label: ${value ?: ""}"

        @JvmStatic fun isCategoryLocked(activity: PlayerActivity, categoryId: String): Boolean =
            CompatHolder(activity, activity.prefs.getUsername()).isCategoryLocked(ContentType.LIVE, categoryId)
    }

    /** The picker of "Adicionar legenda de um ficheiro": the file picked is read and added to the item playing. */
    @JvmField val subtitlePicker = registerForResult(androidx.activity.result.ActivityResultCallback<Any?> { uri ->
        if (uri is android.net.Uri) lifecycleScope.launch { SubtitleLoader.load(this@PlayerActivity, uri) }
    }, LaunchResultContract(1))

    fun pickSubtitleFile() {
        try { subtitlePicker.launch(arrayOf("*/*")) } catch (e: android.content.ActivityNotFoundException) { showMessage("Este dispositivo n\u00e3o tem seletor de ficheiros") }
    }

    /** A dialog of the online subtitle search closed: with no search or download of it running ([job]), the film it released plays on from [lastPosition]. */
    fun subtitleSearchClosed(job: Any?): Any {
        if (player == null && (job as? Job)?.isActive != true) playUrl(currentUrl, lastPosition.toLong())
        return Unit
    }

    /** Adds [track] (a file kept in cache/subtitles) to the item playing, from where it was (the online search released the player), text on. */
    fun applySubtitle(track: MediaItem.SubtitleConfiguration) {
        subtitleUri = track.uri
        playUrl(currentUrl, player?.currentPosition ?: lastPosition.toLong())
        player?.let { it.trackSelectionParameters = it.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).build() }
        showMessage("Legenda adicionada")
    }
}
