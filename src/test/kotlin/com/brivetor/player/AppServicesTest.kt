/*
 * Tests the services PlayerApplication sets up, by driving the application object, its screens and
 * the main looper under Robolectric: a crash handler whose pending record the next splash picks
 * up, a play log capped at 300 stamped lines with a main-thread stall watcher, an idle check after
 * the last screen closes, recreation on palette or text-size changes, TV insets, image-cache
 * trimming and the licence-expiry return to the splash. Several tests read playlog.txt in
 * filesDir, so log lines from earlier steps or other threads can be present and are matched by
 * suffix or count, not by position.
 */
package com.brivetor.player

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.SettingsActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import coil.memory.MemoryCache
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PlayLog
import unnamed.ThemeColors

/** The application's own services, as PlayerApplication joins them (jobs.md §2.1). */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    private val app get() = RuntimeEnvironment.getApplication() as PlayerApplication
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * An empty list while the file does not exist yet, so polling can start before the first
     * write.
     */
    private fun log(): List<String> = File(app.filesDir, "playlog.txt").let { if (it.exists()) it.readLines() else emptyList() }

    /** Waits until every line logged so far is in the file (the writer keeps call order). */
    private fun flushedLog(): List<String> {
        // nanoTime makes the marker unique, so a marker from an earlier call cannot satisfy this
        // wait.
        val marker = "flush ${System.nanoTime()}"
        PlayLog.info(marker)
        waitFor { log().any { it.endsWith(marker) } }
        return log()
    }

    @Test
    fun anUncaughtExceptionIsLoggedHandedToThePreviousHandlerAndFlushedByTheNextSplash() {
        // Restored in the finally block so that later tests keep the runner's handler.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val handed = ArrayList<Throwable>()
        try {
            // The worker thread adds to this list while the test thread reads it, hence the lock
            // on both sides.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(handed) { handed += e } }
            // As at a process start: the application installs its handler over the one in place.
            app.onCreate()
            // A long message, and a cause chain that loops back on itself.
            val error = IllegalStateException("boom " + "x".repeat(400))
            // The cause's own cause is the error itself; logging has to stop on this loop rather
            // than follow it forever.
            error.initCause(RuntimeException("loop", error))
            val worker = Thread({ throw error }, "worker-x")
            worker.start()
            // The join is bounded to 5 s, and the next check fails if the thread is still alive.
            worker.join(5000)
            assertFalse(worker.isAlive)
            assertEquals(error, synchronized(handed) { handed.single() })
            val line = log().single { it.contains(" crash in thread worker-x: IllegalStateException: boom xxx") }
            // The 400-character message is cut so that the whole line, stamp included, is exactly
            // 300 characters.
            assertEquals(300, line.length)
            // This record of the crash stays behind for the next start to pick up.
            val pending = File(app.filesDir, "crash-pending.txt")
            assertTrue(pending.exists())

            Robolectric.buildActivity(SplashActivity::class.java).setup()
            // The splash consumes the pending file, and the log then gets a "previous run" line
            // for the crash.
            waitFor { !pending.exists() }
            waitFor { log().any { it.contains("previous run: ") && it.contains("crash in thread worker-x") } }  // written by the log's thread
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun thePlayLogKeepsItsLast300StampedLinesAndTheWatcherLogsAStalledMainThread() {
        repeat(320) { PlayLog.info("line $it") }
        waitFor { log().any { it.endsWith(" line 319") } }  // other lines (the watcher's) may come between
        val lines = log()
        assertEquals(300, lines.size)
        // Each kept line starts with a stamp shaped like dd-dd dd:dd:dd.ddd, followed by the text.
        assertTrue(lines.first(), Regex("""\d\d-\d\d \d\d:\d\d:\d\d\.\d{3} .+""").matches(lines.first()))
        assertTrue(lines.none { it.endsWith(" line 19") })
        // Daemon threads do not keep the JVM alive, so the writer cannot block process exit.
        val writers = Thread.getAllStackTraces().keys.filter { it.name == "playlog" }
        assertTrue(writers.isNotEmpty() && writers.all { it.isDaemon })

        // The main thread answers no ping for more than one 5 s interval.
        Thread.sleep(11_000)
        // The 11 s sleep blocks the main thread across more than two 5 s ping intervals.
        waitFor { log().any { it.contains("main thread stalled >5s at ") } }
    }

    @Test
    fun theIdleCheckRuns500msAfterTheLastScreenIsDestroyedAndANewScreenCancelsIt() {
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup()
        first.pause().stop().destroy()
        // 400 ms is short of the 500 ms delay, so the second screen is created before the check
        // fires.
        looper.idleFor(Duration.ofMillis(400))
        val second = Robolectric.buildActivity(LoginActivity::class.java).setup()
        looper.idleFor(Duration.ofSeconds(2))
        assertFalse(flushedLog().any { it.endsWith("app idle: no activity left") })

        second.pause().stop().destroy()
        // Checking at 499 ms and then 500 ms pins the delay to the exact boundary.
        looper.idleFor(Duration.ofMillis(499))
        assertFalse(flushedLog().any { it.endsWith("app idle: no activity left") })
        looper.idleFor(Duration.ofMillis(1))
        // Exactly one line, from the second destroy only; the first check was cancelled.
        assertEquals(1, flushedLog().count { it.endsWith("app idle: no activity left") })
    }

    @Test
    fun aPaletteChangeRecreatesTheOpenScreenOnceAndATextSizeChangeRecreatesEachScreenClassOnce() {
        val prefs = app.getSharedPreferences("player", 0)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val other = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val old = login.get()
        // commit() writes synchronously, so the change is visible by the time the screen resumes.
        prefs.edit().putString("palette", "rosa").commit()
        login.pause().resume()
        looper.idle()
        // A new instance means the screen was recreated; the second resume, with no new change,
        // must not recreate it again.
        assertNotSame(old, login.get())
        login.pause().resume()
        looper.idle()
        assertEquals(1, flushedLog().count { it.endsWith("LoginActivity recreated: palette changed") })

        prefs.edit().putInt("text_scale", 2).commit()
        login.pause().resume()
        // A second screen of the same class resumed meanwhile is not recreated for the same change.
        other.pause().resume()
        looper.idle()
        // text_scale 2 maps to a font scale of 1.3.
        assertEquals(1.3f, login.get().resources.configuration.fontScale, 0.01f)
        login.pause().resume()
        looper.idle()
        // One line in all, although two screens of the class were resumed after the change.
        assertEquals(1, flushedLog().count { it.endsWith("recreated: text size changed") })
    }

    @Test
    fun onATvScreensAreInsetTheRailWidenedAndFocusGoesToTheContent() {
        // With the leanback feature on, the device counts as a TV.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val res = app.resources
        val h = res.getDimensionPixelSize(R.dimen.tv_safe_horizontal)
        val v = res.getDimensionPixelSize(R.dimen.tv_safe_vertical)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val content = login.findViewById<ViewGroup>(android.R.id.content)
        assertEquals(listOf(h, v, h, v), listOf(content.paddingLeft, content.paddingTop, content.paddingRight, content.paddingBottom))

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        looper.idle()
        val rail = settings.findViewById<ViewGroup>(R.id.nav_rail)
        // The rail's width and left padding are widened by the horizontal safe inset; the 12 is in
        // dp, converted with the display density.
        assertEquals(res.getDimensionPixelSize(R.dimen.nav_rail_width) + h, rail.layoutParams.width)
        assertEquals((12 * res.displayMetrics.density).toInt() + h, rail.paddingLeft)
        assertNotNull(settings.findViewById<ViewGroup>(android.R.id.content).findFocus())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash gets no inset.
        assertEquals(0, splash.findViewById<ViewGroup>(android.R.id.content).paddingLeft)
    }

    @Test
    fun trimMemoryLevelsTrimOrDisposeTheImageCacheAsTheRangesSay() {
        val cache = ThemeColors.getImageLoader(app).memoryCache!!
        // Eight 20×20 ARGB_8888 bitmaps, 1600 bytes each.
        fun fill() = repeat(8) { cache[MemoryCache.Key("k$it")] = MemoryCache.Value(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)) }
        fill()
        val full = cache.size
        app.onTrimMemory(5) // RUNNING_MODERATE: nothing
        assertEquals(full, cache.size)
        app.onTrimMemory(15) // RUNNING_CRITICAL: trimmed
        // Trimmed means some entries are left, not the cache emptied.
        assertTrue(cache.size in 1 until full)
        fill()
        app.onTrimMemory(20) // UI_HIDDEN: disposed
        assertEquals(0, cache.size)
    }

    @Test
    fun atTheExpiryTimeEveryScreenButTheSplashGoesBackToTheSplash() {
        // max_seen is kept in seconds, as the comparison with currentTimeMillis / 1000 shows.
        val clock = app.getSharedPreferences("license_clock", 0)
        val first = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertFalse(first.isFinishing)
        assertTrue(clock.getLong("max_seen", 0) >= System.currentTimeMillis() / 1000 - 60)

        // The expiry time was seen once; the clock now reads earlier, which does not undo it.
        clock.edit().putLong("max_seen", 1824026084L).commit()
        // The screen after this splash starts already finishing, because the stored time is past
        // the expiry.
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertTrue(login.isFinishing)
        val back = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, back.component!!.className)
        // Both flags must be set, so the task is cleared and the splash starts in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, back.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // The later stored value is not lowered by the real, earlier clock.
        assertEquals(1824026084L, clock.getLong("max_seen", 0))
    }
}
