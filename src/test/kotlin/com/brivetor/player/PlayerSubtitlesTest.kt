package com.brivetor.player

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import androidx.media3.exoplayer.Renderer
import com.brivetor.player.ui.DetailActivity
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.brivetor.player.ui.VlcPlayerActivity
import com.play.player.R
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfig
import unnamed.CatalogCache
import unnamed.ContentType
import unnamed.ForwardingRenderer
import unnamed.ListItem
import unnamed.OpenSubtitlesClient
import unnamed.PlayerSettings
import unnamed.SubtitleSync

/** The player's subtitle menu joined to the OpenSubtitles stand-in and the device's files, and the engine setting's VLC screen. */
@RunWith(RobolectricTestRunner::class)
class PlayerSubtitlesTest {
    @get:Rule
    val standIns = StandIns()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() {
        AppConfig.osApiUrl = standIns.openSubtitles()
        account("standin-key", "demo", "demo123")
        // commit writes the preference at once, so the player already reads it when it opens.
        PlayerSettings(app).prefs.edit().putBoolean("online_subtitles", true).commit()
    }

    /**
     * AppConfig, OpenSubtitlesClient, SubtitleSync and the settings are shared by the whole
     * process. Every value a test may change is reset here, including the cached token and
     * credentials, so the next test does not reuse them.
     */
    @After fun stop() {
        account("", "", "")
        AppConfig.osApiUrl = "https://api.opensubtitles.com/api/v1"
        OpenSubtitlesClient.cachedToken = ""; OpenSubtitlesClient.cachedCredentials = ""
        SubtitleSync.delayUs = 0L
        PlayerSettings(app).prefs.edit().remove("online_subtitles").remove("player_engine").remove("subtitle_language").commit()
    }

    private fun account(key: String, user: String, password: String) {
        AppConfig.osApiKey = key; AppConfig.osUser = user; AppConfig.osPassword = password
    }

    /** Logs in (demo) and opens the film 201 (or item [id] of [kind]) from its details, as the program does; returns the screen it starts. */
    private fun film(kind: ContentType = ContentType.MOVIE, id: String = "201", play: (DetailActivity) -> Unit = { it.findViewById<View>(R.id.btn_play).performClick() }): Activity {
        // The process-wide catalogue cache is cleared so the login loads the catalogue that the
        // lookup below reads.
        CatalogCache.memoryCache.clear()
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        val main = next(next(login))
        // The item is found by its id in the catalogue cached for user demo, and its fields become
        // the details screen's extras.
        val item = CatalogCache(app, "demo").get(kind)!!.items.map { it as ListItem }.first { it.itemId == id }
        main.startActivity(Intent(main, DetailActivity::class.java).putExtra("id", item.id).putExtra("name", item.name)
            .putExtra("kind", item.kind.name).putExtra("extension", item.extension).putExtra("categoryId", item.categoryId))
        val detail = next(main) as DetailActivity
        // Waiting for the plot text makes sure the details have loaded before play is pressed.
        waitFor { detail.findViewById<TextView>(R.id.plot).text.isNotEmpty() }
        play(detail)
        return next(detail)
    }

    /**
     * A READY state is not enough on its own: isPlaying is also checked, so this waits until
     * playback is actually running.
     */
    private fun playing(player: PlayerActivity) = waitFor { player.player?.playbackState == Player.STATE_READY && player.player!!.isPlaying }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Opens the subtitle menu and picks row [index] of it (or of the dialog shown last when [menu] is false); returns the rows. */
    private fun pick(player: PlayerActivity, index: Int, menu: Boolean = true): List<String> {
        // The rows are read before the click, because picking a row can close this dialog or open
        // another one.
        if (menu) player.findViewById<View>(R.id.opt_subtitle_settings).performClick()
        val list = dialog().listView
        val rows = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        list.performItemClick(list, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        return rows
    }

    /**
     * This is null until a subtitle is attached; after that it is the local file of the current
     * media item's first subtitle configuration.
     */
    private fun subtitleFile(player: PlayerActivity): File? =
        player.player?.currentMediaItem?.localConfiguration?.subtitleConfigurations?.firstOrNull()?.uri?.path?.let(::File)

    @Test
    fun aSubtitleFoundOnlineIsDownloadedAndShownInThePlayingFilm() {
        val player = film() as PlayerActivity
        playing(player)
        // Row 4 is the online search because start set an account and turned online subtitles on.
        // Its confirmation dialog is kept so the results dialog can be told apart from it.
        assertEquals("Procurar legendas online", pick(player, 4)[4])
        val ask = dialog()
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { dialog() !== ask && dialog().listView != null }
        pick(player, 0, menu = false)
        waitFor { subtitleFile(player) != null }
        assertEquals(File("stubs/opensubtitles/data/files/a_grande_fuga.en.srt").readText(), subtitleFile(player)!!.readText())
        playing(player)
        // After waiting for playback again, some text track group must be selected.
        assertTrue(player.player!!.currentTracks.groups.any { it.type == androidx.media3.common.C.TRACK_TYPE_TEXT && it.isSelected })
    }

    @Test
    fun anEpisodeIsSearchedWithItsSeriesSeasonAndEpisode() {
        PlayerSettings(app).prefs.edit().putString("subtitle_language", "pt").commit() // the stand-in has the episodes in pt
        // The series item's details show two episode rows, and clicking the second one makes the
        // search go by series, season and episode.
        val player = film(ContentType.SERIES, "301") { detail ->
            waitFor { detail.findViewById<android.widget.LinearLayout>(R.id.episodes).childCount == 2 }
            detail.findViewById<android.widget.LinearLayout>(R.id.episodes).getChildAt(1).performClick() // "2. Episódio 2"
        } as PlayerActivity
        playing(player)
        pick(player, 4)
        val ask = dialog()
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { dialog() !== ask && dialog().listView != null }
        pick(player, 0, menu = false)
        waitFor { subtitleFile(player) != null }
        assertEquals(File("stubs/opensubtitles/data/files/cidade_noturna.s01e02.pt.srt").readText(), subtitleFile(player)!!.readText())
    }

    @Test
    fun aSearchWithNoResultClosedPlaysTheFilmOnFromWhereItWasReleased() {
        PlayerSettings(app).prefs.edit().putString("subtitle_language", "fr").commit() // the stand-in has no French subtitle of the film
        val player = film() as PlayerActivity
        playing(player)
        // Half a second of playback gives a position above zero to compare with later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        pick(player, 4)
        // Choosing the online search releases the player and stores its place in
        // PlayerActivity.lastPosition; both are checked before the search starts.
        val released = PlayerActivity.lastPosition.toLong()
        assertTrue(player.player == null && released > 0)
        val ask = dialog()
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { dialog().findViewById<TextView>(android.R.id.message)?.text == "Sem resultados para esta pesquisa" }
        assertEquals(null, player.player) // the search dialog closed while the search ran
        // Closing the no-result dialog must bring the player back, playing from at or after the
        // released position.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Fechar"
        playing(player)
        assertTrue(player.player!!.currentPosition >= released)
    }

    @Test
    fun withoutAnAccountTheFileRowPicksADeviceFileAndTheSyncIsKeptInMicroseconds() {
        // With the account cleared, row 3 is the sync entry and row 4 is the file entry, as the
        // rows checked below show.
        account("", "", "")
        val player = film() as PlayerActivity
        playing(player)
        // +2 s: stored as 2000000 µs, shown again as +2 s, and the text renderers take the position 2 s earlier.
        pick(player, 3)
        assertEquals("+2 s", pick(player, 7, menu = false)[7])
        assertEquals(2_000_000L, SubtitleSync.delayUs)
        var at = 0L
        // A dynamic proxy stands in for the inner Renderer: it records the position given to
        // render and returns null for every call. ForwardingRenderer's shift can then be read off,
        // since 10 000 000 µs minus the 2 000 000 µs delay gives 8 000 000.
        val inner = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Renderer::class.java)) { _, m, args ->
            if (m.name == "render") at = args[0] as Long; null } as Renderer
        ForwardingRenderer(inner).render(10_000_000L, 0L)
        assertEquals(8_000_000L, at)

        // The URI is registered with Robolectric's content resolver, so reading the picked
        // document yields this SRT text.
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Flegenda.srt")
        val text = "1\n00:00:00,500 --> 00:00:03,000\nOlá\n"
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(text.toByteArray()))
        val rows = pick(player, 4)
        assertEquals(listOf("Sincronização: +2 s", "Adicionar legenda de um ficheiro"), rows.drop(3))
        // Row 4 starts the document picker. receiveResult answers it with the URI as a successful
        // result, and the attached file must hold the same text.
        val request = shadowOf(player).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor { subtitleFile(player) != null }
        assertEquals(text, subtitleFile(player)!!.readText())
    }

    @Test
    fun withTheVlcEngineAFilmOpensInTheVlcScreen() {
        // With the vlc engine, the screen started from details finishes itself and starts the VLC
        // screen. That screen is built here from the started intent, and finally tears it down,
        // ignoring errors, even when a check fails.
        PlayerSettings(app).prefs.edit().putString("player_engine", "vlc").commit()
        val player = film()
        assertTrue(player.isFinishing)
        val intent = shadowOf(player).nextStartedActivity
        assertEquals(VlcPlayerActivity::class.java.name, intent.component!!.className)
        val vlc = Robolectric.buildActivity(VlcPlayerActivity::class.java, intent)
        try {
            vlc.setup()
            waitFor { vlc.get().playStarted }
            // The VLC screen must play the film's URL built on the host from the settings.
            assertEquals("${PlayerSettings(app).getHost()}/movie/demo/demo123/201.mp4", vlc.get().currentUrl)
        } finally { runCatching { vlc.pause().stop().destroy() } }
    }
}
