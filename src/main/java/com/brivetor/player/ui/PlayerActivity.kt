package com.brivetor.player.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.play.player.R
import unnamed.AppConfig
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
 * The ExoPlayer screen. For now only the state and helpers its glue classes use (option dialogs,
 * zapper, sleep timer, subtitle preferences); the screen itself (layout, playback, controls) is a
 * later issue.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PlayerSettings(this).apply { darkMode = true }
        settings = prefs
        api = XtreamClient(prefs.getHost(), prefs.getUsername(), prefs.getPassword(), CatalogCache(this, prefs.getUsername()), ThemeColors.makeSafeName(this, AppConfig.appName))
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

        @JvmStatic fun showUnavailable(activity: PlayerActivity) = activity.showMessage("Op\u00e7\u00e3o indispon\u00edvel")

        /** "Label: value", as the option messages show it. */
        @JvmStatic fun labelValue(label: String, value: String?): String = "$label: ${value ?: ""}"

        @JvmStatic fun isCategoryLocked(activity: PlayerActivity, categoryId: String): Boolean =
            CompatHolder(activity, activity.prefs.getUsername()).isCategoryLocked(ContentType.LIVE, categoryId)
    }
}
