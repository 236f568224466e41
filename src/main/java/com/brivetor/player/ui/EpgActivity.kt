/*
 * Shows a live-TV programme guide: a vertical list of channel rows, each with a horizontally
 * scrolling programme strip that is kept in step with a shared time header. The horizontal
 * position lives in scrollOffset. syncTimeScroll pushes it to the header and the visible rows, and
 * updateNowIndicator places the current-time line and tag from it. setDayOffset chooses the day,
 * while openPlayer and toggleReminder act on a chosen programme. onCreate must run first, because
 * it sets the lateinit fields that every other method reads.
 */
package com.brivetor.player.ui

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.play.player.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import unnamed.ActivityCallbackFactory
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.AppUtils2
import unnamed.BaseActivity
import unnamed.CatalogCache
import unnamed.ChannelContextCache
import unnamed.CompatHolder
import unnamed.EpgAdapter
import unnamed.EpgEntry
import unnamed.EpgGuideLoader
import unnamed.EpgListTask
import unnamed.EpgLoader
import unnamed.EpgProgressUpdater
import unnamed.EventRunnable
import unnamed.KindLabel
import unnamed.LaunchResultContract
import unnamed.LayoutChangeListener
import unnamed.ListItem
import unnamed.NavClickListener
import unnamed.PlayerSettings
import unnamed.ProgramRowHolder
import unnamed.ReminderInfo
import unnamed.RowScrollListener
import unnamed.ScrollOrMenuRunnable
import unnamed.TaggedHolder
import unnamed.ThemeColors
import unnamed.TvModeCheck
import unnamed.ViewPool
import unnamed.XtreamClient
import unnamed.runCoroutineBody
import unnamed.showTipOnce

class EpgActivity : BaseActivity() {
    lateinit var prefs: PlayerSettings
    lateinit var api: XtreamClient
    lateinit var list: RecyclerView
    lateinit var timeScroll: HorizontalScrollView
    lateinit var timeTrack: LinearLayout
    lateinit var dateLabel: TextView
    lateinit var adapter: EpgAdapter
    lateinit var cache: TaggedHolder
    lateinit var categoryLocks: CompatHolder

    /**
     * Days from today for the guide being shown; setDayOffset keeps it within -7..7, and several
     * methods act only when it is 0.
     */
    @JvmField var dayOffset = 0
    @JvmField var nowLine: View? = null
    @JvmField var nowTag: TextView? = null
    var liveJob: Job? = null
    /**
     * Horizontal pixel offset shared by the time header and every row's programme strip.
     */
    @JvmField var scrollOffset = 0
    /**
     * Set only while syncTimeScroll is moving views, so nested calls caused by those moves return
     * at once.
     */
    @JvmField var isSyncingScroll = false
    @JvmField var backgroundScope: KindLabel? = null
    /**
     * Category id passed in by the launching intent; it is forwarded to the player and checked by
     * categoryLocks.
     */
    @JvmField var unlockedCategoryId = ""
    @JvmField var channels: List<ListItem> = emptyList()
    @JvmField var normalBackground: Drawable.ConstantState? = null
    @JvmField var focusedBackground: Drawable.ConstantState? = null
    @JvmField var liveBackground: Drawable.ConstantState? = null
    /**
     * Computed once, on first use, and reused for layout, text size and scale choices.
     */
    val tvModeFlag: Boolean by lazy(TvModeCheck(2, this))
    @JvmField val programsByChannel = mutableMapOf<String, List<EpgEntry>>()
    @JvmField val pendingLoads = mutableSetOf<String>()
    @JvmField val loadedChannels = mutableSetOf<String>()
    /**
     * Three permits, so at most three holders run the guarded work at the same time.
     */
    @JvmField val concurrencyLimiter = Semaphore(3)
    /**
     * Pool of TextViews that obtainTextView takes from before it creates a new one.
     */
    @JvmField val recycledViews = ViewPool()
    /**
     * Registered as a field initializer, which runs during construction, before the activity is
     * started as registerForActivityResult requires.
     */
    @JvmField val alarmPermissionLauncher =
        registerForActivityResult(LaunchResultContract(RESULT_NOTIFICATION_PERMISSION), ActivityCallbackFactory(3, this))

    /**
     * Returns local midnight of the shown day in epoch seconds. Fields are zeroed first and the
     * day shift is applied afterwards, so dayOffset -1 gives the previous day's midnight.
     */
    fun getDayStartEpoch(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset)
        return calendar.timeInMillis / 1000L
    }

    fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    /**
     * The factor is 3 dp on TV and 2 dp elsewhere. updateNowIndicator multiplies minutes of the
     * day by it, so at density 2 on a phone 10:30 (630 min) lies 2520 px along the strip.
     */
    fun getPixelsPerHour(): Float = dpToPx(if (isTv()) 3f else 2f)

    fun isTv(): Boolean = tvModeFlag

    /**
     * Posting to the list delays the work until the list's next turn on the UI thread instead of
     * running it inside the current call.
     */
    fun refreshList(scrollToPosition: Int, updateCategoryItemId: String) {
        list.post(EventRunnable(this, scrollToPosition, updateCategoryItemId, 2))
    }

    /**
     * Builds a PlayerActivity intent for live or catch-up playback, or shows a toast and starts
     * nothing when the programme cannot be played.
     */
    fun openPlayer(item: ListItem, entry: EpgEntry?) {
        val now = System.currentTimeMillis() / 1000L
        val intent =
            Intent(this, PlayerActivity::class.java)
                .putExtra("unlockedLiveCategoryId", unlockedCategoryId)
                .putExtra("streamId", item.itemId)
                .putExtra("kind", "LIVE")
                .putExtra("icon", item.iconRes)
                .putExtra("archiveDays", item.archiveDays)
                .putExtra(
                    "channelContext",
                    this.intent.getStringExtra("categoryTitle").orEmpty().ifBlank { "Canais" }
                )
        // Only channels that are not locked under the current unlock are handed on as the player's
        // channel context.
        val accessibleItems = channels.filterNot { categoryLocks.isItemLockedIn(it, unlockedCategoryId) }
        // A blank token counts as no token, so the channelContextToken extra is then left out.
        val cacheToken = ChannelContextCache.cacheChannels(this, accessibleItems).takeIf { it.isNotBlank() }
        if (cacheToken != null) {
            intent.putExtra("channelContextToken", cacheToken)
        }
        val displayName = item.itemName
        val streamId = item.itemId

        when {
            // No programme, or one airing now, plays the live stream.
            entry == null || entry.isLive -> {
                intent
                    .putExtra("url", api.buildLiveUrl(streamId))
                    .putExtra("title", displayName)
                    .putExtra("live", true)
            }

            // A past programme still within the channel's archive days plays as catch-up, with a
            // primary path, a fallback URL and the start and length of the programme.
            entry.isPast && AppUtils.isEntryFresh(entry, item.archiveDays) -> {
                intent
                    .putExtra("url", api.buildTimeshiftPath(entry.durationMinutes, entry.startTs, streamId))
                    .putExtra("fallbackUrl", api.buildTimeshiftUrl(entry.durationMinutes, entry.startTs, streamId))
                    .putExtra("catchupStartTs", entry.startTs)
                    .putExtra("catchupMinutes", entry.durationMinutes)
                    .putExtra("title", "${entry.title} · $displayName")
                    .putExtra("live", false)
            }

            else -> {
                // Here entry is known to be non-null, because the first branch handled null. It is
                // either past but outside the archive or not yet started.
                val message = if (entry.isPast) {
                    "Esta emissão não está disponível em gravação"
                } else {
                    "Este programa ainda não começou"
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                // Returning here skips startActivity, so nothing opens.
                return
            }
        }
        startActivity(intent)
    }

    /**
     * Reuses a pooled view when one is free and resets every property an earlier use may have
     * changed, so a recycled view carries no old state.
     */
    fun obtainTextView(text: String, color: Int, alpha: Float): TextView {
        val view = if (recycledViews.isEmpty()) TextView(this) else recycledViews.removeLast() as TextView
        return view.apply {
            this.text = text
            setTextColor(color)
            textSize = if (isTv()) 13f else 11f
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_VERTICAL
            this.alpha = alpha
            scaleX = 1f
            scaleY = 1f
            // The loading and empty placeholders cannot take focus or clicks; all other programme
            // cells can.
            isFocusable = text != "A carregar…" && text != "Sem programação"
            isClickable = isFocusable
            background = null
            setPadding(dpToPx(12f).toInt(), 0, dpToPx(8f).toInt(), 0)
            setOnClickListener(null)
            setOnLongClickListener(null)
            onFocusChangeListener = null
        }
    }

    /**
     * Only today has a "now". The current minute of the day is handed to a runnable posted to the
     * header, so it runs after pending layout.
     */
    fun scrollToNow(animate: Boolean) {
        if (dayOffset != 0) return
        val calendar = Calendar.getInstance()
        var minutesNow = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
        timeScroll.post(ScrollOrMenuRunnable(this, minutesNow, animate))
    }

    fun setDayOffset(offset: Int, animate: Boolean) {
        // Out-of-range input is clamped, so 9 becomes 7 and -12 becomes -7.
        dayOffset = offset.coerceIn(-7, 7)
        val date = Date(getDayStartEpoch() * 1000L)
        val fmt = SimpleDateFormat("dd MMM", Locale.getDefault()).format(date)
        // Today shows "Hoje" with day and month; other days show weekday, day and month in the
        // default locale.
        dateLabel.text = if (dayOffset == 0) "Hoje · $fmt" else SimpleDateFormat("EEE · dd MMM", Locale.getDefault()).format(date)
        adapter.notifyDataSetChanged()
        if (dayOffset == 0) {
            scrollToNow(animate)
        } else {
            // Days other than today open at minute 360 of the strip (06:00), using the same factor
            // updateNowIndicator uses; at density 2 on a phone that is 4 × 360 = 1440 px.
            scrollOffset = (getPixelsPerHour() * 360).toInt()
            syncTimeScroll(scrollOffset, force = true)
        }
    }

    /**
     * Reminders are matched by uniqueKey. A match is removed and its alarm cancelled; otherwise
     * the reminder is saved and scheduled. Either way the channel's row is refreshed.
     */
    fun toggleReminder(channel: ListItem, entry: EpgEntry) {
        val info =
            ReminderInfo(
                channel.itemId,
                channel.itemName,
                channel.iconRes,
                entry.title,
                entry.startTs
            )
        val reminders = AppUtils2.loadReminders(this)
        if (reminders.any { it.uniqueKey == info.uniqueKey }) {
            val removedReminders = reminders.filterNot { it.uniqueKey == info.uniqueKey }
            AppUtils2.saveReminders(this, ArrayList(removedReminders))
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            // A failure while cancelling the alarm is swallowed, so the removal that was already
            // saved, the toast and the refresh still happen.
            runCatching {
                alarmManager.cancel(AppUtils2.buildReminderPendingIntent(this, info))
            }
            Toast.makeText(this, "Lembrete removido.", Toast.LENGTH_SHORT).show()
            refreshList(0, channel.itemId)
            return
        }

        val savedReminders = reminders + info
        AppUtils2.saveReminders(this, ArrayList(savedReminders))
        AppUtils2.scheduleReminder(this, info)
        Toast.makeText(this, "Lembrete definido: vai ser avisado um minuto antes.", Toast.LENGTH_SHORT).show()
        refreshList(0, channel.itemId)
    }

    // --- Scroll Synchronization ---

    fun syncTimeScroll(offset: Int, force: Boolean) {
        // scrollTo on these views can fire their scroll-change listeners; this flag makes any call
        // made from there return without doing anything.
        if (isSyncingScroll) return
        // Without force, a repeat of the current offset does nothing; setDayOffset forces the
        // update so the views are realigned anyway.
        if (!force && offset == scrollOffset) return

        isSyncingScroll = true
        scrollOffset = offset
        if (timeScroll.scrollX != offset) {
            timeScroll.scrollTo(offset, 0)
        }

        // Only rows from the first to the last visible position are moved here; if the layout
        // manager is missing or no rows are visible, no rows are touched.
        val layoutManager = list.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: -1
        val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: -1

        if (firstVisible != -1 && lastVisible != -1) {
            for (position in firstVisible..lastVisible) {
                val row = list.findViewHolderForAdapterPosition(position) as? ProgramRowHolder
                if (row != null) {
                    val view = row.scrollView
                    if (view.scrollX != offset) {
                        view.scrollTo(offset, 0)
                    }
                }
            }
        }
        // The flag is cleared before the indicator update, so later scroll events are handled
        // again.
        isSyncingScroll = false
        updateNowIndicator()
    }

    fun updateNowIndicator() {
        val line = nowLine ?: return
        val now = nowTag ?: return
        // The indicator is hidden on other days and until the header exists and has been laid out
        // with a width.
        if (!::timeScroll.isInitialized || dayOffset != 0 || timeScroll.width == 0) {
            line.visibility = View.GONE
            now.visibility = View.GONE
            return
        }

        val calendar = Calendar.getInstance()
        // Minutes of the day with seconds as a fraction, so 10:30:30 gives 630.5.
        val minutesNow = calendar[Calendar.HOUR_OF_DAY] * 60f + calendar[Calendar.MINUTE] + calendar[Calendar.SECOND] / 60f
        // X in the parent's coordinates: the header's left edge plus the time's position on the
        // strip, minus the current scroll.
        val targetX = timeScroll.left + (minutesNow * getPixelsPerHour()) - scrollOffset

        // When the current time is scrolled out of the header's visible span, both the line and
        // the tag are hidden.
        if (targetX < timeScroll.left || targetX > timeScroll.left + timeScroll.width) {
            line.visibility = View.GONE
            now.visibility = View.GONE
            return
        }

        line.visibility = View.VISIBLE
        // Position the line exactly where it should be.
        line.translationX = targetX - line.width / 2f

        now.text = String.format(
            Locale.getDefault(),
            "%02d:%02d",
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE]
        )
        now.visibility = View.VISIBLE

        var tagTranslation = targetX - (now.width / 2f)
        // Clamp the tag to the visible area.
        val minLeft = timeScroll.left.toFloat()
        // When the tag is wider than the header, maxRight falls below the left edge; realMax then
        // uses the left edge so coerceIn gets a valid range and does not throw.
        val maxRight = (timeScroll.left + timeScroll.width - now.width).toFloat()
        val realMax = if (maxRight < timeScroll.left) timeScroll.left.toFloat() else maxRight
        tagTranslation = tagTranslation.coerceIn(minLeft, realMax)
        now.translationX = tagTranslation
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this activity goes through the context returned by
        // wrapWithFontScale.
        super.attachBaseContext(AppUtils.wrapWithFontScale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TV devices get their own layout; both layouts must provide every view id looked up
        // below.
        setContentView(if (isTv()) R.layout.activity_epg_tv else R.layout.activity_epg)

        prefs = PlayerSettings(this)
        ThemeColors.primaryColor = prefs.surfaceColor
        val hostServer = prefs.host
        val apiUser = prefs.username
        val apiPass = prefs.password
        api = XtreamClient(hostServer, apiUser, apiPass, CatalogCache(this, prefs.username), ThemeColors.makeSafeName(this, AppConfig.appName))
        // Files in the holder's directory whose names start with its prefix and that were last
        // modified more than 86,400,000 ms (24 h) ago are deleted when the screen opens.
        cache =
            TaggedHolder(this, prefs.username).apply {
                // Drop cached files older than one day.
                val now = System.currentTimeMillis()
                (first as java.io.File).listFiles()?.filter { it.name.startsWith(second as String) }?.forEach {
                    if (now - it.lastModified() > 86_400_000L) it.delete()
                }
            }
        categoryLocks = CompatHolder(this, prefs.username)
        unlockedCategoryId = intent.getStringExtra("unlockedLiveCategoryId").orEmpty()

        findViewById<View>(R.id.root).setBackgroundColor(prefs.backgroundColor)
        findViewById<View>(R.id.guide_toolbar).setBackgroundColor(prefs.backgroundColor)
        findViewById<View>(R.id.guide_time_header).setBackgroundColor(prefs.surfaceColor)

        findViewById<View>(R.id.back).run {
            setBackgroundResource(R.drawable.player_button)
            setOnClickListener(NavClickListener(this@EpgActivity, 0))
        }
        findViewById<TextView>(R.id.subtitle).text = intent.getStringExtra("categoryTitle").orEmpty().ifBlank { "TV em direto" }

        dateLabel = findViewById(R.id.date)
        list = findViewById(R.id.list)
        timeScroll = findViewById(R.id.time_scroll)
        timeTrack = findViewById(R.id.time_track)

        val accentColor = prefs.accentColor
        val displayAccent = ThemeColors.ensureContrast(accentColor, prefs.backgroundColor)
        // Keeps the accent's RGB and sets alpha to 0xCC, so 0xFF3366FF becomes 0xCC3366FF. The
        // line and tag are optional, so both may be absent.
        nowLine = findViewById<View?>(R.id.now_line)?.apply { setBackgroundColor((displayAccent and 0xFFFFFF) or 0xCC000000.toInt()) }
        nowTag =
            findViewById<TextView?>(R.id.now_tag)?.apply {
                setTextColor(ThemeColors.contrastingTextColor(displayAccent))
                background =
                    GradientDrawable().apply {
                        setColor(displayAccent)
                        cornerRadius = dpToPx(8f)
                    }
            }
        val bar = findViewById<ProgressBar>(R.id.loading)
        ThemeColors.tintProgressBar(bar, prefs.accentColor)

        // Gives the day and now buttons the same chip background and attaches the given listener
        // to each.
        fun setupNavButton(
            id: Int,
            action: View.OnClickListener,
        ) {
            findViewById<TextView>(id).apply {
                background = ThemeColors.createChipBackground(this@EpgActivity, prefs.accentColor, false, prefs.surfaceColor)
                setOnClickListener(action)
            }
        }
        // NavClickListener codes 1, 2 and 3 serve the previous-day, next-day and now buttons; code
        // 0 serves the back button.
        setupNavButton(R.id.prev_day, NavClickListener(this@EpgActivity, 1))
        setupNavButton(R.id.next_day, NavClickListener(this@EpgActivity, 2))
        setupNavButton(R.id.now, NavClickListener(this@EpgActivity, 3))

        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.setHasFixedSize(true)
        // With no item animator, rebinding after notifyDataSetChanged does not animate the rows.
        list.itemAnimator = null
        showTipOnce(prefs, "epg_reminder", if (isTv()) "Dica: mantenha OK premido num programa futuro para ser avisado quando começar." else "Dica: mantenha premido um programa futuro para ser avisado quando começar.")
        // Keeps up to eight detached rows ready without rebinding them.
        list.setItemViewCacheSize(MAX_VISIBLE_ROW_CACHE)
        adapter = EpgAdapter(this)
        list.adapter = adapter

        timeScroll.setOnScrollChangeListener(RowScrollListener(this, 0))
        timeScroll.addOnLayoutChangeListener(LayoutChangeListener(1, this))
        // Loading runs in the lifecycle scope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { EpgLoader(this@EpgActivity, bar) }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // Only channel and page keys are handled here; all other keys go to the default handling.
        if (keyCode !in SKIP_CHANNEL_KEYS) return super.onKeyDown(keyCode, event)
        val layoutManager = list.layoutManager as? LinearLayoutManager ?: return super.onKeyDown(keyCode, event)
        val direction = if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
            -CHANNEL_JUMP_STEP
        } else {
            CHANNEL_JUMP_STEP
        }
        // Moves six rows from the first visible one and clamps to the channel list. With the first
        // visible row at 3, CHANNEL_UP gives -3, which clamps to 0.
        val currentPosition = layoutManager.findFirstVisibleItemPosition().takeIf { it >= 0 } ?: 0
        val targetPosition = (currentPosition + direction).coerceIn(0, channels.lastIndex.coerceAtLeast(0))
        list.scrollToPosition(targetPosition)
        // The follow-up task runs 140 ms later, once the list has settled at the new position.
        list.postDelayed(EpgListTask(this, targetPosition, 1), AUTO_SCROLL_EPG_DELAY_MS)
        return true
    }

    override fun onPause() {
        // The progress job stops while the screen is paused; onResume starts a fresh one.
        liveJob?.cancel()
        liveJob = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        liveJob?.cancel()
        // Any earlier job is cancelled first, so only one updater runs at a time.
        liveJob = lifecycleScope.launch { EpgProgressUpdater(this@EpgActivity) }
        updateNowIndicator()
        // The client is rebuilt from the stored settings on every resume with a non-blank host, so
        // changed host or credentials take effect.
        if (::prefs.isInitialized && prefs.host.isNotBlank()) {
            val refreshedHost = prefs.host
            val refreshedUser = prefs.username
            val refreshedPassword = prefs.password
            api = XtreamClient(refreshedHost, refreshedUser, refreshedPassword, CatalogCache(this, prefs.username), ThemeColors.makeSafeName(this, AppConfig.appName))
        }
    }

    /**
     * Channels of the guide, as [EpgGuideLoader] loads them (network and file work, so EpgLoader
     * calls this on Dispatchers.IO).
     */
    suspend fun load(): List<ListItem> = coroutineScope { runCoroutineBody(EpgGuideLoader(this@EpgActivity, null)) }

    companion object {
        // Day shown when the guide opens: today.
        const val defaultDayOffset = 0
        /**
         * Request code passed to the alarm-permission result contract.
         */
        private const val RESULT_NOTIFICATION_PERMISSION = 3
        private const val CHANNEL_JUMP_STEP = 6
        private const val AUTO_SCROLL_EPG_DELAY_MS = 140L
        private const val MAX_VISIBLE_ROW_CACHE = 8

        private val SKIP_CHANNEL_KEYS =
            setOf(
                KeyEvent.KEYCODE_CHANNEL_UP,
                KeyEvent.KEYCODE_CHANNEL_DOWN,
                KeyEvent.KEYCODE_PAGE_UP,
                KeyEvent.KEYCODE_PAGE_DOWN
            )

        /**
         * Mixes two colours channel by channel: ratio 0 gives first and 1 gives second. At ratio
         * 0.25, red 200 and 0 gives 150. The result is always opaque because Color.rgb sets full
         * alpha.
         */
        @JvmStatic
        fun blendColor(
            ratio: Float,
            first: Int,
            second: Int,
        ): Int {
            val inverse = 1f - ratio
            return Color.rgb(
                (Color.red(first) * inverse + Color.red(second) * ratio).toInt(),
                (Color.green(first) * inverse + Color.green(second) * ratio).toInt(),
                (Color.blue(first) * inverse + Color.blue(second) * ratio).toInt()
            )
        }

        /**
         * Keeps the items that are not locked under the activity's current unlock, in their
         * original order, using the same test as openPlayer.
         */
        @JvmStatic
        fun filterVisibleCategories(
            guideUi: EpgActivity,
            categories: List<ListItem>
        ): ArrayList<ListItem> {
            val visibleCategories = ArrayList<ListItem>()
            for (listItem in categories) {
                if (!guideUi.categoryLocks.isItemLockedIn(listItem, guideUi.unlockedCategoryId)) {
                    visibleCategories.add(listItem)
                }
            }
            return visibleCategories
        }
    }
}
