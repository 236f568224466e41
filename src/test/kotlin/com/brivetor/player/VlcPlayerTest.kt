/*
 * Robolectric tests that open VlcPlayerActivity with the extras a caller would pass, then check
 * its views, the MediaPlayer's state and the screen's public flags (playStarted, usingProxy,
 * fallbackUsed, loadAttempts). Every screen comes from open. It first points AppConfig.dohServers
 * at the panel server of the StandIns rule, empties DnsResolver's cache and saves the host and the
 * demo account in PlayerSettings, and only then builds and sets up the activity. After each test,
 * close undoes the controllers in opened, the saved dohServers and the static caches, so nothing
 * carries into the next test.
 */
package com.brivetor.player

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.brivetor.player.ui.VlcPlayerActivity
import com.play.player.R
import java.net.Socket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.ChannelContextCache
import unnamed.ContentType
import unnamed.DnsResolver
import unnamed.IdGenerator
import unnamed.ListItem
import unnamed.PlaybackQueueCache
import unnamed.PlaybackQueueSnapshot
import unnamed.PlayerSettings
import unnamed.ProxyServer

/**
 * The libVLC screen, opened with the extras PlayerActivity's openers pass, over the libVLC
 * stand-in; the line's panel is reached by a host name (panel.test), which the app's resolver asks
 * of the panel stand-in's DNS-over-HTTPS answer (AppConfig.dohServers), so host-name streams go
 * through the screen's local proxy.
 */
@RunWith(RobolectricTestRunner::class)
class VlcPlayerTest {
    /**
     * A JUnit rule; its panel port and panelUrl feed every address the tests build.
     */
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A host name rather than an address, so reaching it needs the DNS-over-HTTPS setup in open;
     * the error test passes standIns.panelUrl instead to get a direct connection.
     */
    private val panelHost get() = "http://panel.test:${standIns.panel}"
    /**
     * Every controller built by open, kept so close can tear each one down, even one a test has
     * already stopped or destroyed.
     */
    private val opened = ArrayList<ActivityController<VlcPlayerActivity>>()
    /**
     * The dohServers in force before the first open, captured once so close can put them back;
     * still null means open never ran, and close then leaves the config alone.
     */
    private var configDoh: List<Any?>? = null
    /**
     * Three live channels of category 1 in zapping order; the zap test counts on 101, 102, 103
     * following each other.
     */
    private val live = listOf("101" to "Canal Notícias 24", "102" to "Canal Informação", "103" to "Desporto Um")
        .map { ListItem(it.first, it.second, "", ContentType.LIVE, "", 0, 0L, "1", 0) }
    /**
     * Two films of category 10; openFilm plays the first, and as a queue they give the next and
     * previous items.
     */
    private val films = listOf("201" to "A Grande Fuga", "202" to "Riso Garantido")
        .map { ListItem(it.first, it.second, "", ContentType.MOVIE, "mp4", 0, 0L, "10", 0) }

    /**
     * Builds and sets up one screen from the given extras; host is the line's saved host,
     * panelHost unless a test needs a raw address.
     */
    private fun open(vararg extras: Pair<String, Any?>, host: String = panelHost): VlcPlayerActivity {
        // The elvis keeps the first captured value, so the value restored at the end is the one
        // from before any open, not the test's own list.
        configDoh = configDoh ?: AppConfig.dohServers // config.json's, loaded by the stand-ins' rule
        AppConfig.dohServers = listOf("${standIns.panelUrl}/dns-query?name=%s&type=%s")
        // Emptied and reset so panel.test is resolved anew against this test's panel port, not one
        // left by an earlier test.
        DnsResolver.cache.clear(); DnsResolver.nextQueryAllowedAt = 0L
        // The account demo/demo123 matches the paths in the tests' URLs; the same paths with a
        // different password are refused (see the 401 below).
        PlayerSettings(app).apply { setHost(host); setUsername("demo"); setPassword("demo123") }
        // bundleOf keeps null values, so an extra such as a missing queue token reaches the screen
        // as a null entry.
        val c = Robolectric.buildActivity(VlcPlayerActivity::class.java, Intent(app, VlcPlayerActivity::class.java).putExtras(bundleOf(*extras)))
        opened.add(c)
        // setup drives the activity through create, start and resume, so the screen is in the
        // foreground when returned.
        return c.setup().get()
    }

    private fun openFilm(resumeFrom: Long = 0L, queue: Boolean = false): VlcPlayerActivity {
        // Stores the two films under a token in the static cache; with queueIndex 0 the screen
        // starts on 201, and close clears the cache again.
        val token = if (queue) "queue-1".also { PlaybackQueueCache.cache[it] = PlaybackQueueSnapshot(System.currentTimeMillis(), films) } else null
        return open("url" to "$panelHost/movie/demo/demo123/201.mp4", "title" to "A Grande Fuga", "streamId" to "201",
            "kind" to "MOVIE", "extension" to "mp4", "categoryId" to "10", "resumeFrom" to resumeFrom,
            "playbackQueueToken" to token, "queueIndex" to 0).also { waitFor { it.playStarted } }
    }

    /**
     * Idling the main looper runs the work the click posted, including MediaPlayer events, before
     * the caller asserts.
     */
    private fun click(a: VlcPlayerActivity, id: Int) { a.findViewById<View>(id).performClick(); ShadowLooper.idleMainLooper() }
    private fun text(a: VlcPlayerActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun shown(a: VlcPlayerActivity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    @After
    fun close() {
        // runCatching absorbs a failing pause, stop or destroy, for example on a controller the
        // test already destroyed.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        configDoh?.let { AppConfig.dohServers = it }; DnsResolver.cache.clear(); DnsResolver.nextQueryAllowedAt = 0L
        PlaybackQueueCache.cache.clear(); unnamed.ServerPool.lastError = null
    }

    @Test
    fun withoutAUrlTheScreenCloses() {
        assertTrue(open("title" to "x").isFinishing)
    }

    @Test
    fun aLiveChannelPlaysThroughTheLocalProxyAndZapsToTheNextAndPreviousChannel() {
        val token = ChannelContextCache.cacheChannels(app, live)
        val a = open("url" to "$panelHost/live/demo/demo123/101.ts", "live" to true, "streamId" to "101", "title" to "Canal Notícias 24",
            "kind" to "LIVE", "categoryId" to "1", "channelContextToken" to token)
        waitFor { a.playStarted }
        // The saved host is a host name, so the stream goes through the local proxy.
        assertTrue(a.usingProxy)
        assertFalse(shown(a, R.id.vlc_loading))
        // A live stream has no seek row.
        assertFalse(shown(a, R.id.vlc_seek_row))
        click(a, R.id.vlc_next)
        waitFor { a.playStarted }
        assertEquals("Canal Informação", text(a, R.id.vlc_title))
        assertEquals("102", PlayerSettings(app).getLastLiveChannelId())
        // From 102, the first prev goes to 101 and the second to 103, Desporto Um, so going back
        // past the first channel wraps to the last.
        click(a, R.id.vlc_prev); click(a, R.id.vlc_prev)
        waitFor { a.playStarted }
        assertEquals("Desporto Um", text(a, R.id.vlc_title))
        assertTrue(a.usingProxy)
    }

    @Test
    fun theLocalProxyForwardsARequestToThePanelByItsHostName() {
        val a = open("url" to "$panelHost/live/demo/demo123/101.ts", "live" to true, "streamId" to "101", "kind" to "LIVE")
        waitFor { a.playStarted }
        // Sends a request in proxy form, with the absolute URL in the request line; readBytes
        // reads until the stream ends, so this returns only once the proxy closes the connection.
        fun get(path: String) = Socket("127.0.0.1", ProxyServer.serverSocket!!.localPort).use { s ->
            s.getOutputStream().write("GET $panelHost$path HTTP/1.1\r\nHost: panel.test:${standIns.panel}\r\nProxy-Connection: keep-alive\r\n\r\n".toByteArray())
            s.getInputStream().readBytes()
        }
        val ok = get("/live/demo/demo123/101.ts")
        // ISO-8859-1 maps each byte to one character, so the binary body cannot break the decoding
        // of the status line.
        assertTrue(String(ok, Charsets.ISO_8859_1).startsWith("HTTP/1.1 200"))
        val size = java.io.File("stubs/panel/media/sample.ts").length().toInt()
        // Headers come before the body, so the reply is longer than the sample file, and
        // Content-Length must equal the file's size.
        assertTrue(ok.size > size && String(ok, Charsets.ISO_8859_1).contains("Content-Length: $size"))
        // The same path with a wrong password comes back as the panel's 401, forwarded by the
        // proxy.
        assertTrue(String(get("/live/demo/wrong/101.ts")).startsWith("HTTP/1.1 401"))
    }

    @Test
    fun aFilmsControlsShowAndHidePlayPauseStepTenSecondsAndCycleTheAspect() {
        val a = openFilm(resumeFrom = 1500L)
        // In the MediaPlayer used here, time changes only through a :start-time option or setTime,
        // so 1500 shows the resume point reached the player one of those two ways.
        assertEquals(1500L, a.mediaPlayer!!.getTime())
        val controlsShown = shown(a, R.id.vlc_controls)
        click(a, R.id.vlc_center)
        assertEquals(!controlsShown, shown(a, R.id.vlc_controls))
        // Whatever the initial state, this leaves the controls shown before timing their
        // auto-hide.
        if (!shown(a, R.id.vlc_controls)) click(a, R.id.vlc_center)
        // Four seconds of the main looper's clock, long enough for the delayed hide to run.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(shown(a, R.id.vlc_controls))
        click(a, R.id.vlc_play)
        assertFalse(a.mediaPlayer!!.isPlaying())
        click(a, R.id.vlc_play)
        assertTrue(a.mediaPlayer!!.isPlaying())
        click(a, R.id.vlc_forward)
        // 1500 + 10000 would be 11500, but the result is 2000, the length. This player's setTime
        // only floors at 0, so the cap is applied by the screen.
        assertEquals(2000L, a.mediaPlayer!!.getTime()) // the film is 2 s long
        assertEquals("+10s", text(a, R.id.vlc_hint))
        click(a, R.id.vlc_rewind)
        // 2000 − 10000 is floored at 0.
        assertEquals(0L, a.mediaPlayer!!.getTime())
        // Three clicks cycle through the three labels and back to the first.
        assertEquals(listOf("Ajustar", "Preencher", "Esticar", "Ajustar"),
            listOf(text(a, R.id.vlc_aspect)) + (1..3).map { click(a, R.id.vlc_aspect); text(a, R.id.vlc_aspect) })
    }

    @Test
    fun theSeekBarSeeksAndTheProgressIsSavedOnStop() {
        val a = openFilm()
        val bar = a.findViewById<SeekBar>(R.id.vlc_seek)
        // The bar's max is the film's 2000 ms length.
        assertEquals(2000, bar.max)
        val listener = shadowOf(bar).onSeekBarChangeListener
        // Imitates a drag of the seek bar: touch start, a new progress, touch stop.
        listener.onStartTrackingTouch(bar); bar.progress = 1200; listener.onStopTrackingTouch(bar)
        ShadowLooper.idleMainLooper()
        assertEquals(1200L, a.mediaPlayer!!.getTime())
        assertEquals(1, IdGenerator.nextId.get()) // one player open: the catalogue refresh waits
        opened[0].pause().stop()
        // Stopping the screen saved the seeked position, 1200, as the film's resume point.
        assertEquals(1200L, ActivityNavigator(app).resumePositionOf(films[0]))
        opened[0].destroy()
        // After destroy the count is back to 0.
        assertEquals(0, IdGenerator.nextId.get())
    }

    @Test
    fun theAudioAndSubtitleTrackDialogsListTheMediasTracks() {
        val a = openFilm()
        click(a, R.id.vlc_audio)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // The player lists "Disable" first and one entry per audio track; the sample film declares
        // one.
        assertEquals(listOf("Disable", "Track 1"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Picking the second row sets audio track id 1.
        shadowOf(list).performItemClick(1)
        assertEquals(1, a.mediaPlayer!!.getAudioTrack())
        click(a, R.id.vlc_subs)
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0) // "Faixa de legendas"
        // Row 0 turns subtitles off, confirmed by the hint.
        assertEquals("Sem legendas", text(a, R.id.vlc_hint))
    }

    /** With the OpenSubtitles stand-in, the screen [open] gives runs its subtitle menu's online search and picks the first result; returns the subtitle the player got. */
    private fun searchOnlineAndPickTheFirst(open: () -> VlcPlayerActivity): String {
        // The finally block restores the OpenSubtitles settings and clears the client's cached
        // token and credentials, so later tests start with none.
        try {
            AppConfig.osApiUrl = standIns.openSubtitles()
            AppConfig.osApiKey = "standin-key"; AppConfig.osUser = "demo"; AppConfig.osPassword = "demo123"
            // commit writes synchronously, so the setting is in place before the screen reads it.
            PlayerSettings(app).prefs.edit().putBoolean("online_subtitles", true).commit()
            val a = open()
            click(a, R.id.vlc_subs)
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // Row 5 of the subtitle menu is the online search.
            assertEquals("Procurar legendas online", list.adapter.getItem(5).toString())
            shadowOf(list).performItemClick(5)
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            // Confirms the dialog the search opens.
            ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            // The results dialog is a new AlertDialog with a list; waits until it has replaced the
            // confirmation.
            waitFor { ShadowDialog.getLatestDialog() !== ask && (ShadowDialog.getLatestDialog() as AlertDialog).listView != null }
            shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
            // getSpuTracks stays null until a subtitle is added to the player.
            waitFor { a.mediaPlayer!!.getSpuTracks() != null }
            // Index 1 is the first subtitle, after "Disable"; asserting its id as the selected
            // track shows it was added selected.
            val track = a.mediaPlayer!!.getSpuTracks()!![1]
            assertEquals(track.id, a.mediaPlayer!!.getSpuTrack())
            // The player names a subtitle track after its file's last path segment, so that name
            // finds the downloaded file in the cache directory.
            return a.cacheDir.walk().first { it.name == track.name }.readText()
        } finally {
            AppConfig.osApiUrl = "https://api.opensubtitles.com/api/v1"
            AppConfig.osApiKey = ""; AppConfig.osUser = ""; AppConfig.osPassword = ""
            unnamed.OpenSubtitlesClient.cachedToken = ""; unnamed.OpenSubtitlesClient.cachedCredentials = ""
        }
    }

    @Test
    fun theSubtitleMenusOnlineSearchAddsTheDownloadedSubtitleToThePlayer() {
        assertEquals(java.io.File("stubs/opensubtitles/data/files/a_grande_fuga.en.srt").readText(), searchOnlineAndPickTheFirst { openFilm() })
    }

    @Test
    fun anEpisodesOnlineSearchCarriesItsSeriesSeasonAndEpisode() {
        // The series subtitles exist only in pt, so the language is set first.
        PlayerSettings(app).prefs.edit().putString("subtitle_language", "pt").commit() // the stand-in has the episodes in pt
        // The extras DetailActivity gives an episode, which PlayerActivity hands on to this screen.
        assertEquals(java.io.File("stubs/opensubtitles/data/files/cidade_noturna.s01e02.pt.srt").readText(), searchOnlineAndPickTheFirst {
            open("url" to "$panelHost/series/demo/demo123/3012.mp4", "title" to "Cidade Noturna · 2. Episódio 2", "seriesTitle" to "Cidade Noturna",
                "season" to "1", "streamId" to "3012", "kind" to "EPISODE", "extension" to "mp4").also { waitFor { it.playStarted } }
        })
    }

    @Test
    fun aQueuedFilmMovesToTheNextAndPreviousItem() {
        val a = openFilm(queue = true)
        a.onKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT))
        waitFor { a.playStarted }
        assertEquals("Riso Garantido", text(a, R.id.vlc_title))
        // The queue has two films, so index 2 is out of range and refused.
        assertFalse(a.playQueueIndex(2))
        a.onKeyDown(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
        waitFor { a.playStarted }
        assertEquals("A Grande Fuga", text(a, R.id.vlc_title))
    }

    @Test
    fun aStreamThatFailsShowsTheErrorOverlayWhoseRetryTriesAgainAndExitCloses() {
        // The line's only server (the gate's list) is the one failing, so no other takes over.
        val a = open("url" to "${standIns.panelUrl}/movie/demo/wrong/201.mp4", "streamId" to "201", "kind" to "MOVIE",
            "fallbackUrl" to "${standIns.panelUrl}/movie/demo/wrong/201.ts", host = standIns.panelUrl)
        waitFor { shown(a, R.id.vlc_error) }
        assertFalse(a.usingProxy) // an address, not a host name: played directly
        // The failing url was followed by fallbackUrl.
        assertTrue(a.fallbackUsed)
        // The detail text doubles as the assertion message, so a failure shows what was displayed.
        assertTrue(text(a, R.id.vlc_error_detail), text(a, R.id.vlc_error_detail).matches(Regex("VLC · .+ · Nenhum servidor alternativo disponível.")))
        // The retry clears the fallback flag and builds the item's address from the line's account anew.
        click(a, R.id.vlc_error_retry)
        // Three loads in all: the url, its fallback, and the retry, which plays because it uses
        // the demo123 account.
        waitFor { a.loadAttempts == 3 && a.playStarted }
        assertFalse(a.fallbackUsed)
        assertFalse(shown(a, R.id.vlc_error))
        click(a, R.id.vlc_error_exit)
        assertTrue(a.isFinishing)
    }

    @Test
    fun whenTheLinesServerFailsAnotherServerOfTheLineTakesOver() {
        // Binds a free port and closes it at once, so connections to this address are refused.
        val dead = "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}"
        val a = open("url" to "$dead/movie/demo/demo123/201.mp4", "streamId" to "201", "kind" to "MOVIE", "extension" to "mp4", host = dead)
        waitFor { a.playStarted }
        // The saved host has moved to the panel's server, showing the takeover was stored.
        assertEquals(standIns.panelUrl, PlayerSettings(app).getHost())
    }
}
