/*
 * Tests PlayerActivity with the ExoPlayer engine under Robolectric: playing films, live channels
 * and catch-up, recovering from errors, keeping the position, pausing in the background, the
 * option buttons and the channel zapper. Most tests log in through the real screens first. The
 * player is then opened either from a film's details or directly with an intent whose extras
 * describe the stream. Errors and the end of playback are fed in by calling a PlayerEventListener
 * built on the running player, and waits are driven by the main looper's idleFor. The StandIns
 * rule gets a gate data folder whose config lists the same panel under two hosts, so a move to
 * another server can be exercised.
 */
package com.brivetor.player

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.brivetor.player.ui.DetailActivity
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.brivetor.player.ui.VlcPlayerActivity
import com.play.player.R
import java.io.File
import java.nio.file.Files
import java.time.Duration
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
import org.robolectric.shadows.ShadowChoreographer
import android.os.Looper
import unnamed.ActivityNavigator
import unnamed.CatalogCache
import unnamed.ContentType
import unnamed.ListItem
import unnamed.PlaybackQueueCache
import unnamed.PlayerEventListener
import unnamed.PlayerSettings

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * This is a temporary folder for the gate's data, created for each test instance.
     */
    private val gateDir: File = Files.createTempDirectory("gate-data").toFile()

    /** The gate lists the panel twice, as 127.0.0.1 and as localhost: a second server to move to. */
    @get:Rule
    val standIns = StandIns(gateDir).also {
        File("stubs/gate/data").copyRecursively(gateDir, overwrite = true)
        File(gateDir, "gate.json").writeText("""{"device_limit": 2, "rate_limit_per_minute": 120, "clock_tolerance_seconds": 300,
            "servers": ["http://127.0.0.1:${it.panel}", "http://localhost:${it.panel}"]}""")
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is the stream URL of channel 101 on the rule's panel, which liveIntent hands to the
     * player.
     */
    private val live get() = "${standIns.panelUrl}/live/demo/demo123/101.ts"

    /** Launcher → Splash → Login (demo) → Splash → Main; returns the main screen. */
    private fun login(): android.app.Activity {
        CatalogCache.memoryCache.clear()
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        return next(next(login))
    }

    /**
     * setup drives the activity through create, start and resume, so its player already exists
     * when this returns.
     */
    private fun open(intent: Intent): PlayerActivity =
        Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()

    private fun liveIntent() = Intent(app, PlayerActivity::class.java).putExtra("url", live).putExtra("title", "Canal Notícias 24")
        .putExtra("live", true).putExtra("streamId", "101").putExtra("kind", "LIVE")

    private fun playing(player: PlayerActivity) = waitFor { player.player?.playbackState == Player.STATE_READY && player.player!!.isPlaying }

    private fun uri(player: PlayerActivity) = player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    /**
     * A hidden view reads as an empty string, so assertions on status or error text also check
     * whether the view is shown.
     */
    private fun text(player: PlayerActivity, id: Int) = player.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    private fun film(main: android.app.Activity): PlayerActivity {
        // The film is looked up in the catalogue cached for user demo and opened through its
        // details screen, the same way the program opens it.
        val item = CatalogCache(app, "demo").get(ContentType.MOVIE)!!.items.map { it as ListItem }.first { it.itemId == "201" }
        main.startActivity(Intent(main, DetailActivity::class.java).putExtra("id", item.id).putExtra("name", item.name)
            .putExtra("kind", item.kind.name).putExtra("extension", item.extension).putExtra("categoryId", item.categoryId))
        val detail = next(main) as DetailActivity
        waitFor { detail.findViewById<TextView>(R.id.plot).text.isNotEmpty() }
        detail.findViewById<View>(R.id.btn_play).performClick()
        return next(detail) as PlayerActivity
    }

    @Test
    fun aFilmFromItsDetailsALiveChannelAndACatchUpProgrammeReachThePlayingState() {
        val main = login()
        val film = film(main)
        playing(film)
        assertEquals("", text(film, R.id.player_status)) // READY clears "A carregar…"
        // The film's URL is built on the host stored in the player's settings.
        assertEquals("${film.prefs.getHost()}/movie/demo/demo123/201.mp4", uri(film))
        film.finish()
        val channel = open(liveIntent())
        playing(channel)
        assertEquals(live, uri(channel))
        assertTrue(channel.handler.hasCallbacks(channel.stallTimeout)) // the live stall check runs while playing
        channel.finish()
        // A catch-up programme is a timeshift URL opened with live set to false and with a
        // fallback URL; the primary path must be the one that plays.
        val path = "${standIns.panelUrl}/timeshift/demo/demo123/60/2026-12-16:10-00/101.ts"
        val catchUp = open(Intent(app, PlayerActivity::class.java).putExtra("url", path).putExtra("live", false)
            .putExtra("fallbackUrl", "$path?alt").putExtra("catchupStartTs", 1797415200L).putExtra("catchupMinutes", 60)
            .putExtra("streamId", "101").putExtra("kind", "LIVE"))
        playing(catchUp)
        assertEquals(path, uri(catchUp))
    }

    @Test
    fun liveErrorsRetryTwiceAfter900And2000MsThenMoveToTheOtherServer() {
        login()
        val channel = open(liveIntent())
        playing(channel)
        // Each frame the running player asks for moves Robolectric's clock by the frame delay, when its own threads
        // happen to ask: a frame asked before the error pushed the retry into the 899 ms. With none, only idleFor moves it.
        val frameDelay = ShadowChoreographer.getFrameDelay()
        ShadowChoreographer.setFrameDelay(Duration.ZERO)
        // Errors are fed to a PlayerEventListener built on the channel's own player.
        val events = PlayerEventListener(channel, channel.player!!)
        val network = PlaybackException("down", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)
        // requestToken goes up by one on each reload, so it shows whether a retry has run:
        // unchanged at 899 ms and one higher at 900 ms.
        val request = channel.requestToken
        events.onPlayerError(network)
        assertEquals("A recuperar ligação…", text(channel, R.id.player_status))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(899))
        assertEquals(request, channel.requestToken)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(request + 1, channel.requestToken)
        channel.retryCount = 1 // the first retry failed before playing again: the second waits longer
        events.onPlayerError(network)
        // With retryCount at 1, the wait is 2000 ms: after 1999 ms the token is still request + 1,
        // and one more ms makes it request + 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999))
        assertEquals(request + 1, channel.requestToken)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(request + 2, channel.requestToken)
        // The frame delay is restored before the server move, which is awaited with waitFor rather
        // than with exact times.
        ShadowChoreographer.setFrameDelay(frameDelay)
        // A third failure of the same stream goes to the next server of the list.
        channel.retryCount = 2
        val host = channel.prefs.getHost()
        events.onPlayerError(network)
        // The host in the settings changes to the other listed server, and the same stream path is
        // reopened on that host.
        waitFor { channel.prefs.getHost() != host }
        assertEquals("${channel.prefs.getHost()}/live/demo/demo123/101.ts", uri(channel))
        playing(channel)
        // No server is left for a further one: the final error.
        channel.alternativeServerTried = false
        channel.retryCount = 2
        events.onPlayerError(network)
        waitFor { text(channel, R.id.player_error).isNotEmpty() }
        // The first argument to assertTrue is the failure message, so a failing run prints the
        // error text that was shown.
        assertTrue(text(channel, R.id.player_error), text(channel, R.id.player_error).endsWith(" · Nenhum servidor alternativo disponível."))
    }

    @Test
    fun aCatchUpTriesItsFallbackOnceACodecErrorGoesToVlcAndAnEndedQueueItemPlaysTheNext() {
        login()
        val path = "${standIns.panelUrl}/timeshift/demo/demo123/60/2026-12-16:10-00/101.ts"
        val catchUp = open(Intent(app, PlayerActivity::class.java).putExtra("url", path).putExtra("fallbackUrl", "$path?alt")
            .putExtra("streamId", "101").putExtra("kind", "LIVE"))
        val events = PlayerEventListener(catchUp, catchUp.player!!)
        val http = PlaybackException("404", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS)
        // A bad HTTP status on the catch-up reopens it with its fallback URL.
        events.onPlayerError(http)
        assertEquals("$path?alt", uri(catchUp))
        playing(catchUp)
        // The fallback was used: this one goes on (a codec error with the "auto" engine) to the VLC screen.
        events.onPlayerError(PlaybackException("codec", null, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED))
        val vlc = shadowOf(catchUp).nextStartedActivity
        assertEquals(VlcPlayerActivity::class.java.name, vlc.component!!.className)
        // The VLC screen gets the original path, not the fallback URL that was playing.
        assertEquals(path, vlc.getStringExtra("url"))
        assertTrue(catchUp.isFinishing)

        // Two episode items form a queue stored in PlaybackQueueCache under the token q, and the
        // player opens at index 0 of that queue.
        val episodes = listOf("3011", "3012").map { ListItem(it, "Episódio", "", ContentType.EPISODE, "mp4", 0, 0L, "20", 0) }
        PlaybackQueueCache.cache["q"] = unnamed.PlaybackQueueSnapshot(System.currentTimeMillis(), episodes)
        val episode = open(Intent(app, PlayerActivity::class.java).putExtra("url", "${standIns.panelUrl}/series/demo/demo123/3011.mp4")
            .putExtra("streamId", "3011").putExtra("kind", "EPISODE").putExtra("playbackQueueToken", "q").putExtra("queueIndex", 0))
        playing(episode)
        // Reaching STATE_ENDED moves to index 1: the URL becomes episode 3012 on the settings'
        // host, and currentItem follows.
        PlayerEventListener(episode, episode.player!!).onPlaybackStateChanged(Player.STATE_ENDED)
        assertEquals("${episode.prefs.getHost()}/series/demo/demo123/3012.mp4", uri(episode))
        assertEquals("3012", episode.currentItem!!.itemId)
        // The queue cache is shared by the process, so the entry is removed once the checks pass.
        PlaybackQueueCache.cache.remove("q")
    }

    @Test
    fun aFilmKeepsItsPositionWhenThePlayerCloses() {
        val main = login()
        val film = film(main)
        playing(film)
        film.player!!.pause()
        // Seeking while paused, then waiting for READY at exactly 1500 ms, fixes the position that
        // must be saved.
        film.player!!.seekTo(1500L)
        waitFor { film.player!!.playbackState == Player.STATE_READY && film.player!!.currentPosition == 1500L }
        film.finish()
        // Robolectric does not move a finished activity through its lifecycle, so onStop is called
        // here on the main thread. The stored position is then read back through
        // ActivityNavigator.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().runOnMainSync {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(film)
        }
        assertEquals(1500L, ActivityNavigator(app).resumePositionOf(film.currentItem))
    }

    @Test
    fun aChannelLeftWithTheHomeKeyPausesWithNoStallCheckAndPlaysOnWhenShownAgain() {
        login()
        // The controller is kept so the lifecycle can be driven: pause and stop as when the home
        // key leaves the screen, then restart and resume.
        val screen = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent()).setup()
        val channel = screen.get()
        playing(channel)
        screen.pause().stop()
        assertFalse(channel.player!!.playWhenReady)
        assertFalse(channel.handler.hasCallbacks(channel.stallTimeout))
        screen.restart().resume()
        playing(channel)
        assertTrue(channel.handler.hasCallbacks(channel.stallTimeout))
    }

    private fun channelPlayer(): PlayerActivity {
        login()
        val channels = CatalogCache(app, "demo").get(ContentType.LIVE)!!.items.map { it as ListItem }
        // The cached live channels are stored in ChannelContextCache, and the token it returns is
        // passed with a context name. The prev, next, number and swipe steps below then move
        // within that list.
        return open(liveIntent().putExtra("channelContextToken", unnamed.ChannelContextCache.cacheChannels(app, channels))
            .putExtra("channelContext", "Todos os canais"))
    }

    private fun click(player: PlayerActivity, id: Int) = player.findViewById<View>(id).performClick()

    /** Picks row [index] of the dialog the last click opened. */
    private fun pick(index: Int): List<String> {
        // The rows are read before any click, because picking a row can close the dialog.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val list = dialog.listView
        val rows = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // A negative index only reads the rows and leaves the dialog open.
        if (index >= 0) list.performItemClick(list, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        return rows
    }

    @Test
    fun optionButtonsCycleResizeAndSpeedSetTheSleepTimerAndChangeChannelRoundTheList() {
        val player = channelPlayer()
        playing(player)
        click(player, R.id.opt_resize)
        // One click moves to index 1, shown as zoom. Four clicks in all bring it back to 0, and
        // that index is saved in the settings.
        assertEquals(1, player.resizeModeIndex)
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.videoView!!.resizeMode) // "Preencher", as on the VLC screen
        repeat(3) { click(player, R.id.opt_resize) }
        assertEquals(0, PlayerSettings(app).prefs.getInt("player_resize_index", -1))

        click(player, R.id.opt_speed)
        // Row 4 of the speed dialog is 1.5x. The settings keep its row index, 4, and not the speed
        // itself.
        assertEquals("1.5x", pick(4)[4])
        assertEquals(1.5f, player.player!!.playbackParameters.speed)
        assertEquals(4, PlayerSettings(app).prefs.getInt("player_speed_index", -1))

        click(player, R.id.opt_subtitle_settings)
        // pick(0) returns the menu rows and opens the language choice, in which row 2 stores pt.
        assertEquals(listOf("Idioma predefinido: Automático", "Tamanho: Normal", "Estilo: Branco com contorno", "Sincronização: 0 s"), pick(0))
        assertEquals("Português", pick(2)[2])
        assertEquals("pt", PlayerSettings(app).getSubtitleLanguage())

        click(player, R.id.opt_sleep)
        // start is read before the pick, and the deadline must be exactly start + 900 000 ms.
        val start = android.os.SystemClock.uptimeMillis()
        assertEquals(listOf("Desligado", "15 minutos", "30 minutos", "60 minutos", "90 minutos"), pick(1))
        assertEquals(start + 15 * 60_000L, player.sleepTimerDeadline)
        assertEquals("Desligar: 15 min", player.findViewById<TextView>(R.id.opt_sleep).text.toString())

        click(player, R.id.opt_prev) // from the first channel round to the last
        assertEquals("103", player.currentItem!!.id)
        assertEquals("${player.prefs.getHost()}/live/demo/demo123/103.ts", uri(player))
        click(player, R.id.opt_next)
        assertEquals("101", player.currentItem!!.id)
        click(player, R.id.opt_shift60) // a minute behind, from the channel's archive
        // The regex accepts any start segment made of digits, dashes and colons, because that
        // segment comes from the current clock.
        assertTrue(uri(player), uri(player).matches(Regex(".*/timeshift/demo/demo123/2/[0-9-:]+/101\\.ts")))
        click(player, R.id.opt_live)
        assertEquals("${player.prefs.getHost()}/live/demo/demo123/101.ts", uri(player))
        // After this click the player reports the stop as the user's.
        click(player, R.id.opt_play)
        assertTrue(player.userStopped)

        // Number entry: the digits are taken 1.5 s after the last one.
        player.onKeyDown(android.view.KeyEvent.KEYCODE_3, android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_3))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor { player.currentItem!!.id == "103" }
        // Channel 9 is not in the list, so a toast names it and the current channel stays 103.
        player.onKeyDown(android.view.KeyEvent.KEYCODE_9, android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_9))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Canal 9 indisponível" }
        assertEquals("103", player.currentItem!!.id)
        // A swipe to the left across the video: the next channel, round the list.
        for ((action, x) in listOf(0 to 300f, 2 to 20f, 1 to 20f))
            player.videoView!!.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, x, 100f, 0))
        assertEquals("101", player.currentItem!!.id)

        // Fifteen minutes on the looper pass the sleep deadline set above, so the player finishes;
        // afterwards the changed preferences are removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertTrue(player.isFinishing)
        PlayerSettings(app).prefs.edit().remove("player_resize_index").remove("player_speed_index").remove("subtitle_language").apply()
    }

    @Test
    fun theZapperListsTheCategoriesAsksThePinOfALockedOneAndPlaysAChannelOfIt() {
        val player = channelPlayer()
        val locks = unnamed.CompatHolder(app, "demo")
        // The PIN store is written directly: a salt made of bytes 0 to 15, encoded with Base64
        // flag 2 (NO_WRAP), and the hash of 1234 with that salt. After that, the key LIVE:2 is
        // marked locked.
        val salt = ByteArray(16) { it.toByte() }
        (locks.value as android.content.SharedPreferences).edit().putString("pin_salt", android.util.Base64.encodeToString(salt, 2))
            .putString("pin_hash", unnamed.CompatHolder.hashWithSalt(salt, "1234")).commit()
        locks.setLocked(setOf("LIVE:2"))
        click(player, R.id.opt_channels)
        val list = player.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.zapper_list)
        // The zapper lists three categories; the third, Desporto, is locked and so asks for the
        // PIN.
        waitFor { list.childCount == 3 }
        assertEquals("Desporto", list.getChildAt(2).findViewById<TextView>(R.id.name).text.toString())
        list.getChildAt(2).performClick()
        val pin = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Categoria protegida · Desporto", pin.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The looper is idled so the dialog's views are in place before its EditText is looked
        // for.
        shadowOf(Looper.getMainLooper()).idle()
        findEdit(pin.window!!.decorView)!!.setText("1234")
        pin.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The category's channels in the list, each with its programme on air from the panel's short EPG.
        waitFor { list.getChildAt(0)?.findViewById<TextView>(R.id.program)?.text?.endsWith("  Resumo Desportivo") == true }
        assertEquals("Desporto Um", list.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
        // Picking the first channel of the category plays 103 and hides the zapper.
        list.getChildAt(0).performClick()
        assertEquals("${player.prefs.getHost()}/live/demo/demo123/103.ts", uri(player))
        assertEquals(View.GONE, player.findViewById<View>(R.id.zapper_panel).visibility)
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if there is none.
     */
    private fun findEdit(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }
}
