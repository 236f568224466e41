/*
 * Covers the programme guide, reminder alarms and notifications, and the boot receiver. loginOnce
 * first logs demo in and keeps the live channel list. guide starts EpgActivity with the extras the
 * live screen sends, optionally caching a subset of channels under a token, and waits until no
 * cell still shows the loading text. cell then steps the guide a day at a time until the
 * programme's start day is shown and returns that programme's TextView. inStep checks that the
 * header and every row share the same horizontal offset, scrollOffset. Reminder tests read the
 * AlarmManager and NotificationManager shadows, and several tests rewrite epg.json under
 * standIns.panelData before the guide opens.
 */
package com.brivetor.player

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.player.ui.EpgActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast
import unnamed.AppUtils2
import unnamed.CatalogCache
import unnamed.ChannelContextCache
import unnamed.ContentType
import unnamed.EpgEntry
import unnamed.ListItem
import unnamed.PlayerSettings
import unnamed.ProgramRowHolder
import unnamed.ReminderInfo

/** The guide, its reminders and the boot receiver, after a first good login of the line demo. */
@RunWith(RobolectricTestRunner::class)
class EpgTest {
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each use fetches the shadow of the application's AlarmManager anew, so it reflects every
     * alarm scheduled so far.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Set by loginOnce and used as the context that starts the guide and caches channel lists.
     */
    private lateinit var main: Activity
    private lateinit var channels: List<ListItem>

    @Before
    fun loginOnce() {
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        main = next(next(login))
        assertEquals(MainActivity::class.java, main.javaClass)
        @Suppress("UNCHECKED_CAST")
        channels = CatalogCache(app, "demo").get(ContentType.LIVE)!!.items as List<ListItem>
    }

    /** The guide as LiveActivity.openGuide starts it; [shown] are the channels it hands over (null: none). */
    private fun guide(item: ListItem, shown: List<ListItem>?, catchup: Boolean = false): EpgActivity {
        val intent = Intent(main, EpgActivity::class.java)
            .putExtra("catchup", catchup)
            .putExtra("unlockedLiveCategoryId", "")
            .putExtra("streamId", item.itemId)
            .putExtra("title", item.itemName)
            .putExtra("archiveDays", item.archiveDays)
            .putExtra("categoryTitle", "Notícias")
        // Without a token the guide lists every live channel.
        if (shown != null) intent.putExtra("channelContextToken", ChannelContextCache.cacheChannels(main, shown))
        // visible() attaches the window so rows are laid out and scroll positions can be read.
        val epg = Robolectric.buildActivity(EpgActivity::class.java, intent).setup().visible().get()
        // Rows can exist before their programmes arrive, so this also waits until no cell still
        // reads as loading.
        waitFor { rows(epg).isNotEmpty() && rows(epg).none { row -> cells(row).any { it.text.startsWith("A carregar") } } }
        return epg
    }

    private fun rows(epg: EpgActivity): List<ProgramRowHolder> {
        val list = epg.findViewById<RecyclerView>(R.id.list)
        // Only rows the RecyclerView has laid out are children, so this sees the visible rows.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ProgramRowHolder }
    }

    private fun names(epg: EpgActivity) = rows(epg).map { it.nameView.text.toString() }

    private fun cells(row: ProgramRowHolder) =
        (0 until row.programsContainer.childCount).mapNotNull { row.programsContainer.getChildAt(it) as? TextView }

    private fun entry(epg: EpgActivity, channelId: String, title: String): EpgEntry =
        epg.programsByChannel[channelId]!!.first { it.title == title }

    /** The cell of [title] on [channel]'s row, after moving the guide to the day the programme starts on. */
    private fun cell(epg: EpgActivity, channel: Int, title: String): TextView {
        // Entry start times are epoch seconds, hence the factor of 1000.
        val day = Calendar.getInstance().apply { timeInMillis = entry(epg, channels[channel].itemId, title).start * 1000 }
        // getDayStartEpoch is in seconds too. The two loops leave the programme's start inside
        // [dayStart, dayStart + 86,400), the day shown.
        while (epg.getDayStartEpoch() * 1000 > day.timeInMillis) click(epg, R.id.prev_day)
        while ((epg.getDayStartEpoch() + 86_400) * 1000 <= day.timeInMillis) click(epg, R.id.next_day)
        val row = rows(epg).first { it.nameView.text == channels[channel].itemName }
        return cells(row).first { it.text.contains(title) }
    }

    private fun click(epg: EpgActivity, id: Int) {
        // Idling lets the guide finish redrawing after the tap before the next check.
        epg.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun inStep(epg: EpgActivity) {
        // The time header and every row's own scroll view must sit at the same offset.
        assertEquals(epg.scrollOffset, epg.timeScroll.scrollX)
        assertEquals(rows(epg).map { epg.scrollOffset }, rows(epg).map { it.scrollView.scrollX })
    }

    /**
     * Opens the URL and returns only the HTTP status, closing the connection.
     */
    private fun served(url: String) = (URL(url).openConnection() as HttpURLConnection).run { responseCode.also { disconnect() } }

    private fun reminderAlarms() = alarms.scheduledAlarms.filter {
        // Keeps only alarms whose PendingIntent targets ReminderReceiver, setting aside the boot
        // launch alarm.
        shadowOf(it.operation).savedIntent.component?.className == ReminderReceiver::class.java.name
    }

    private fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private fun epgFile() = File(standIns.panelData, "epg.json")

    @Test
    fun theGuideShowsAllChannelsAListOrOneWithTheHeaderInStepAndTheNowLine() {
        val all = guide(channels[0], null)
        assertEquals(listOf("Canal Notícias 24", "Canal Informação", "Desporto Um"), names(all))
        // Canal Informação, channel 102, has no entries and shows the placeholder cell.
        assertEquals(listOf("Sem programação"), cells(rows(all)[1]).map { it.text.toString() })
        assertTrue(cells(rows(all)[0]).any { it.text.startsWith("Jornal da Tarde\n") })
        assertTrue(all.findViewById<TextView>(R.id.date).text.startsWith("Hoje · "))
        assertEquals(48, all.timeTrack.childCount)
        // Today opens scrolled towards now; only in the first two hours after midnight may the
        // offset still be 0.
        assertTrue(all.scrollOffset > 0 || Calendar.getInstance()[Calendar.HOUR_OF_DAY] < 2)
        inStep(all)
        assertEquals(View.VISIBLE, all.nowLine!!.visibility)
        // The now tag is refreshed every 15 s.
        all.nowTag!!.text = ""
        // Advancing the clock 15 s runs the refresh that rewrites the now tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertTrue(all.nowTag!!.text.matches(Regex("\\d\\d:\\d\\d")))
        // Dragging a row moves the header and the other rows with it.
        val atNow = all.scrollOffset
        // Scrolling one row by hand must carry the header and the other rows along.
        rows(all)[2].scrollView.scrollTo(atNow + 90, 0)
        inStep(all)
        click(all, R.id.next_day)
        // getPixelsPerHour is multiplied by minutes here, as in the layout check further down: 360
        // minutes is 06:00, where other days open.
        assertEquals((all.getPixelsPerHour() * 360).toInt(), all.scrollOffset)
        assertFalse(all.findViewById<TextView>(R.id.date).text.startsWith("Hoje"))
        assertEquals(View.GONE, all.nowLine!!.visibility)
        inStep(all)
        click(all, R.id.now)
        assertEquals(0, all.dayOffset)
        assertTrue(all.findViewById<TextView>(R.id.date).text.startsWith("Hoje · "))
        // Coming back to today restores the earlier offset to within one getPixelsPerHour step.
        assertEquals(atNow.toFloat(), all.scrollOffset.toFloat(), all.getPixelsPerHour())

        // Opened again, the guide shows the rows from its file cache, also in step.
        val list = guide(channels[2], channels.subList(1, 3))
        assertEquals(listOf("Canal Informação", "Desporto Um"), names(list))
        inStep(list)
        val one = guide(channels[0], listOf(channels[0]))
        assertEquals(listOf("Canal Notícias 24"), names(one))
        inStep(one)
    }

    @Test
    fun dayNavigationStopsAWeekEitherSideAndOtherDaysOpenAtSix() {
        val epg = guide(channels[0], null)
        // Nine steps back stop at -7: the guide never goes more than a week back.
        repeat(9) { click(epg, R.id.prev_day) }
        assertEquals(-7, epg.dayOffset)
        val weekAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -7) }.time
        assertEquals(SimpleDateFormat("EEE · dd MMM", Locale.getDefault()).format(weekAgo),
            epg.findViewById<TextView>(R.id.date).text.toString())
        assertEquals(listOf("Sem programação"), rows(epg).flatMap { cells(it) }.map { it.text.toString() }.distinct())
        // Sixteen steps from -7 would pass +7, yet the offset stops there.
        repeat(16) { click(epg, R.id.next_day) }
        assertEquals(7, epg.dayOffset)
        assertEquals((epg.getPixelsPerHour() * 360).toInt(), epg.scrollOffset)
        inStep(epg)
        // The catch-up guide opens on yesterday.
        val catchup = guide(channels[0], null, catchup = true)
        assertEquals(-1, catchup.dayOffset)
        assertEquals((catchup.getPixelsPerHour() * 360).toInt(), catchup.scrollOffset)
    }

    @Test
    fun tappingTheAiringProgrammePlaysLiveAndAPastOneItsCatchUpWithTheFallback() {
        val epg = guide(channels[0], null)
        cell(epg, 0, "Jornal da Tarde").performClick()
        val live = shadowOf(epg).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, live.component!!.className)
        // Tapping the programme on air starts the live stream of channel 101.
        assertEquals("${standIns.panelUrl}/live/demo/demo123/101.ts", live.getStringExtra("url"))
        assertTrue(live.getBooleanExtra("live", false))

        cell(epg, 0, "Grande Reportagem").performClick()
        val past = shadowOf(epg).nextStartedActivity
        val start = entry(epg, "101", "Grande Reportagem").start
        // The catch-up start is the programme start in local time, formatted as yyyy-MM-dd:HH-mm
        // for both the timeshift path and the fallback query.
        val at = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(Date(start * 1000))
        assertEquals("${standIns.panelUrl}/timeshift/demo/demo123/60/$at/101.ts", past.getStringExtra("url"))
        assertEquals("${standIns.panelUrl}/streaming/timeshift.php?username=demo&password=demo123&stream=101&start=$at&duration=60",
            past.getStringExtra("fallbackUrl"))
        assertEquals(start, past.getLongExtra("catchupStartTs", 0))
        assertEquals("Grande Reportagem · Canal Notícias 24", past.getStringExtra("title"))
        assertFalse(past.getBooleanExtra("live", true))
        // Both catch-up URLs must answer 200.
        assertEquals(listOf(200, 200), listOf(past.getStringExtra("url")!!, past.getStringExtra("fallbackUrl")!!).map(::served))
    }

    @Test
    fun futureProgrammesAndPastOnesOutsideTheArchiveOnlyShowAToast() {
        // Channel 102 keeps no archive; channel 101 keeps three days.
        epgFile().writeText(epgFile().readText().replaceFirst("{\n", """{
  "102": [{"title": "Antes", "start_min": -90, "minutes": 60}],
""").replace("\"101\": [", """"101": [{"title": "Antigo", "start_min": -5760, "minutes": 60},"""))
        val epg = guide(channels[0], null)
        // Each case pairs a title with its expected toast; none of them may start an activity.
        for ((channel, title, toast) in listOf(
            Triple(0, "Debate", "Este programa ainda não começou"),
            Triple(1, "Antes", "Esta emissão não está disponível em gravação"),
            Triple(0, "Antigo", "Esta emissão não está disponível em gravação"))) {
            cell(epg, channel, title).performClick()
            assertEquals(title, toast, ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(epg).nextStartedActivity)
        }
    }

    @Test
    fun aProgrammeInTheDaysLastMinutesIsDrawnFromItsStartToTheDaysEdge() {
        // Three minutes before local midnight, whatever the hour now (the stand-in counts from the current minute).
        val minute = System.currentTimeMillis() / 60_000 * 60_000
        val midnight = Calendar.getInstance().apply {
            timeInMillis = minute; add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        }
        // Minutes from now to midnight, less 3, so Fecho fills the day's last three minutes.
        val startMin = (midnight.timeInMillis - minute) / 60_000 - 3
        epgFile().writeText(epgFile().readText().replaceFirst("{\n", """{
  "102": [{"title": "Fecho", "start_min": $startMin, "minutes": 3}],
"""))
        val epg = guide(channels[0], null)
        val fecho = cell(epg, 1, "Fecho")
        val at = fecho.layoutParams as android.widget.FrameLayout.LayoutParams
        // Minutes from the day start times getPixelsPerHour give the x position; the cell adds a 2
        // dp margin to it.
        val startPx = ((entry(epg, "102", "Fecho").start - epg.getDayStartEpoch()) / 60.0f * epg.getPixelsPerHour()).toInt()
        assertEquals(startPx + epg.dpToPx(2f).toInt(), at.leftMargin)
        // The cell has a width and ends within the 1,440-minute width of the day.
        assertTrue(at.width > 0 && at.leftMargin + at.width <= (epg.getPixelsPerHour() * 1440).toInt())
    }

    @Test
    fun longPressingAFutureProgrammeAsksForNotificationsThenTurnsItsReminderOnAndOff() {
        // Denied first, so the long press has to ask for POST_NOTIFICATIONS before it sets
        // anything.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val epg = guide(channels[0], null)
        val start = entry(epg, "101", "Debate").start
        assertTrue(cell(epg, 0, "Debate").performLongClick())
        val asked = shadowOf(epg).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions)
        grantNotifications()
        // Feeds the grant back as the system would, which lets the pending reminder go ahead.
        epg.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lembrete definido: vai ser avisado um minuto antes.", ShadowToast.getTextOfLatestToast())
        // Reminders are keyed by channel and start, for example 101:<start seconds>.
        assertEquals(listOf("101:$start"), AppUtils2.loadReminders(app).map { it.uniqueKey })
        // The alarm is due 60 s before the start, in milliseconds.
        assertEquals(listOf((start - 60) * 1000), reminderAlarms().map { it.triggerAtTime })
        // A bell before the title marks a programme with a reminder.
        waitFor { cell(epg, 0, "Debate").text.startsWith("🔔 Debate") }

        cell(epg, 0, "Debate").performLongClick()
        assertEquals("Lembrete removido.", ShadowToast.getTextOfLatestToast())
        assertTrue(AppUtils2.loadReminders(app).isEmpty())
        assertTrue(reminderAlarms().isEmpty())
        waitFor { cell(epg, 0, "Debate").text.startsWith("Debate") }
    }

    @Test
    fun onATelevisionTheGuideTakesItsWideLayoutAndOffersNoLongPress() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val epg = guide(channels[0], null)
        // On a television the scale is 3 times density and long presses do nothing, so no
        // permission is asked and no reminder is stored.
        assertEquals(3 * epg.resources.displayMetrics.density, epg.getPixelsPerHour())
        inStep(epg)
        assertFalse(cell(epg, 0, "Debate").performLongClick())
        assertNull(shadowOf(epg).lastRequestedPermission)
        assertTrue(AppUtils2.loadReminders(app).isEmpty())
    }

    @Test
    fun theReminderFiresAMinuteBeforeWithANotificationThatOpensTheStreamAndIsThenRemoved() {
        grantNotifications()
        val epg = guide(channels[0], null)
        val start = entry(epg, "101", "Debate").start
        cell(epg, 0, "Debate").performLongClick()
        val alarm = reminderAlarms().single()
        // RTC_WAKEUP fires at wall-clock time, even if the device is asleep.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals((start - 60) * 1000, alarm.triggerAtTime)
        alarms.fireAlarm(alarm)
        waitFor { shadowOf(notifications).allNotifications.isNotEmpty() }
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("tv_reminders", posted.channelId)
        // The tv_reminders notification channel exists by the time the notification is posted.
        assertEquals("tv_reminders", notifications.getNotificationChannel("tv_reminders").id)
        assertEquals("Debate", shadowOf(posted).contentTitle)
        assertEquals("Começa em 1 minuto: Canal Notícias 24", shadowOf(posted).contentText)
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(PlayerActivity::class.java.name, open.component!!.className)
        assertEquals("${standIns.panelUrl}/live/demo/demo123/101.ts", open.getStringExtra("url"))
        assertEquals(200, served(open.getStringExtra("url")!!))
        // A reminder that has fired is dropped from storage.
        assertTrue(AppUtils2.loadReminders(app).isEmpty())
    }

    @Test
    fun aReminderDueWithinTheMinuteFiresInASecondAndStaysStoredWhileNoLineIsSet() {
        grantNotifications()
        val now = System.currentTimeMillis()
        val soon = ReminderInfo("103", "Desporto Um", "", "Futebol", now / 1000 + 30)
        AppUtils2.saveReminders(app, arrayListOf(soon))
        AppUtils2.scheduleReminder(app, soon)
        val alarm = reminderAlarms().single()
        // Due in 30 s, which is inside the minute of notice, so the alarm is set one second after
        // scheduling: between now + 1 s and the time of the check + 1 s.
        assertTrue(alarm.triggerAtTime in now + 1000..System.currentTimeMillis() + 1000)
        // An empty host means no line is set: the alarm posts nothing and the reminder stays
        // stored.
        PlayerSettings(app).setHost("")
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        assertEquals(listOf(soon), AppUtils2.loadReminders(app))
    }

    @Test
    fun onBootTheRemindersAreRescheduledAndStartOnBootOpensTheSplash() {
        val start = System.currentTimeMillis() / 1000 + 3600
        AppUtils2.saveReminders(app, arrayListOf(ReminderInfo("101", "Canal Notícias 24", "", "Debate", start)))
        // start_on_boot makes the boot broadcast also schedule an ELAPSED_REALTIME_WAKEUP alarm
        // that opens the splash.
        PlayerSettings(app).bootPrefs.edit().putBoolean("start_on_boot", true).commit()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf((start - 60) * 1000), reminderAlarms().map { it.triggerAtTime })
        val launch = alarms.scheduledAlarms.single { it.type == AlarmManager.ELAPSED_REALTIME_WAKEUP }
        alarms.fireAlarm(launch)
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertTrue(splash.getBooleanExtra("started_from_boot", false))
        // A splash started from boot, with demo already logged in, goes straight to the main
        // screen.
        val started = Robolectric.buildActivity(SplashActivity::class.java, splash).setup().get()
        assertEquals(MainActivity::class.java, next(started).javaClass)
    }

    @Test
    fun onlyBootCompletedReschedulesAndOtherActionsDoNothing() {
        AppUtils2.saveReminders(app, arrayListOf(ReminderInfo("101", "Canal Notícias 24", "", "Debate", System.currentTimeMillis() / 1000 + 3600)))
        PlayerSettings(app).bootPrefs.edit().putBoolean("start_on_boot", true).commit()
        // An unrelated action sent straight to onReceive schedules nothing.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // The locked-boot and quick-boot actions schedule the launch alarm but do not restore
        // reminders.
        for (action in listOf(Intent.ACTION_LOCKED_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON")) {
            app.sendBroadcast(Intent(action))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(action, reminderAlarms().isEmpty())
            assertEquals(action, 1, alarms.scheduledAlarms.count { it.type == AlarmManager.ELAPSED_REALTIME_WAKEUP })
        }
        PlayerSettings(app).bootPrefs.edit().putBoolean("start_on_boot", false).commit()
        // All alarms are cancelled first, so the counts below only see what this last boot adds.
        alarms.scheduledAlarms.toList().forEach { (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it.operation) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // With start_on_boot off, BOOT_COMPLETED restores the reminder and schedules no launch
        // alarm.
        assertEquals(1, reminderAlarms().size)
        assertTrue(alarms.scheduledAlarms.none { it.type == AlarmManager.ELAPSED_REALTIME_WAKEUP })
    }
}
