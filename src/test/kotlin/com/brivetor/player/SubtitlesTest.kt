/*
 * Before each test, a Python server is started from stubs/opensubtitles on a free local port,
 * AppConfig is pointed at it with a working key and account, and online subtitles are switched on
 * in PlayerSettings. After each test the process is stopped and the static AppConfig and
 * OpenSubtitlesClient fields are reset, so no login or account carries into the next test. The
 * search tests walk the dialogs: a confirmation, then a result list or message dialog found by
 * next(), and a pick whose result lands in picked. Other tests call fetchSubtitleBlocking and
 * OpenSubtitlesClient directly to check file detection, error kinds and token reuse.
 */
package com.brivetor.player

import android.content.DialogInterface
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.MimeTypes
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.ErrorKind
import unnamed.OpenSubtitlesClient
import unnamed.PlayerSettings
import unnamed.SubtitleException
import unnamed.ThreadPoolFactory
import unnamed.XtreamClient
import unnamed.fetchSubtitleBlocking

/**
 * Online subtitles against the OpenSubtitles stand-in (stubs/opensubtitles, on a free port) through
 * the subtitle role of XtreamClient as the player screens start it, and subtitle files from the device.
 */
@RunWith(RobolectricTestRunner::class)
class SubtitlesTest {
    /**
     * Binding to port 0 lets the OS choose a free port. The socket is closed at once so the Python
     * server can bind that port.
     */
    private val port = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
    private lateinit var stub: Process
    private val app get() = RuntimeEnvironment.getApplication()
    private val settings get() = PlayerSettings(app)
    /**
     * Set by the XtreamClient callback after a pick. The download test expects a Uri of the saved
     * file here; the bad-account test expects it to stay null.
     */
    private var picked: Any? = null

    @Before fun start() {
        stub = ProcessBuilder("python3", "stubs/opensubtitles/opensubtitles.py", "$port")
            .redirectErrorStream(true).redirectOutput(File("target/standin-opensubtitles.log")).start()
        // Polls up to 100 times, 50 ms apart (about 5 s in all), sleeping only while a connection
        // attempt fails, so the server is normally listening before the client is configured.
        repeat(100) { if (runCatching { Socket("127.0.0.1", port).close() }.isFailure) Thread.sleep(50) }
        AppConfig.osApiUrl = "http://127.0.0.1:$port/api/v1"
        account("standin-key", "demo", "demo123")
        // commit() writes synchronously, so the setting is stored before any search reads it.
        settings.prefs.edit().putBoolean("online_subtitles", true).commit()
    }

    @After fun stop() {
        stub.destroy(); stub.waitFor()
        account("", "", "")
        AppConfig.osApiUrl = "https://api.opensubtitles.com/api/v1"
        // These companion fields keep the login token, and the credentials it was obtained with,
        // across client instances. Clearing them makes each test start without a login.
        OpenSubtitlesClient.cachedToken = ""; OpenSubtitlesClient.cachedCredentials = ""
    }

    private fun account(key: String, user: String, password: String) {
        AppConfig.osApiKey = key; AppConfig.osUser = user; AppConfig.osPassword = password
    }

    /** The subtitle search as the player's menu starts it (language pt), up to the dialog it shows. */
    private fun search(title: String, seriesTitle: String?): AlertDialog {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // The callback stores whatever XtreamClient delivers after a pick into picked, which the
        // download test waits on.
        XtreamClient(host, settings, { it: Any? -> picked = it }, ThreadPoolFactory.NOOP).apply { userAgent = "pt" }
            .searchSubtitlesFor(title, seriesTitle)
        // searchSubtitlesFor first shows a confirmation dialog. Pressing its positive button
        // starts the search, and next() then waits for the dialog that follows.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return next(ask)
    }

    /** The list or message dialog shown after [old]. */
    private fun next(old: Any): AlertDialog {
        // A dialog counts only if it differs from old, is showing, and has either a list or a
        // non-empty message. This skips the dialog just left and any dialog that has no content
        // yet.
        fun shown() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
            it !== old && it.isShowing && (it.listView != null || !it.findViewById<TextView>(android.R.id.message)?.text.isNullOrEmpty())
        }
        // waitFor keeps running the main looper while the search works in the background, for up
        // to 20 s.
        waitFor { shown() != null }
        return shown()!!
    }

    private fun labels(d: AlertDialog) = (0 until d.listView.adapter.count).map { d.listView.adapter.getItem(it).toString() }
    private fun message(d: AlertDialog) = d.findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun pick(d: AlertDialog, which: Int) {
        // performItemClick needs a row view, so one is built from the adapter at position which,
        // with id 0.
        d.listView.performItemClick(d.listView.adapter.getView(which, null, d.listView), which, 0)
    }

    @Test fun filmSearchByTitleListsItsSubtitlesInTheChosenLanguage() {
        val results = search("A Grande Fuga (2019)", null)
        // Each label joins the release name, the language, a CC mark when present, and the
        // download count after ↓. The server's data decides which releases appear and in what
        // order.
        assertEquals(listOf("A.Grande.Fuga.2019.1080p.WEB · PT · ↓1520", "A.Grande.Fuga.2019.720p.HDTV · PT · CC · ↓310"), labels(results))
    }

    @Test fun episodeSearchThenPickDownloadsTheFile() {
        // Passing a series title together with an episode title makes this an episode search, and
        // only the S01E02 release matches.
        val results = search("T1 E2 · Episódio 2", "Cidade Noturna (2021)")
        assertEquals(listOf("Cidade.Noturna.S01E02.WEB · PT · ↓640"), labels(results))
        pick(results, 0)
        waitFor { picked != null }
        // The callback gets a file Uri. The saved file is named after the release plus language
        // and .srt, and must match the server's file text exactly.
        val file = File((picked as Uri).path!!)
        assertEquals("Cidade.Noturna.S01E02.WEB.pt.srt", file.name)
        assertEquals(File("stubs/opensubtitles/data/files/cidade_noturna.s01e02.pt.srt").readText(), file.readText())
    }

    @Test fun aBadKeyOrAccountShowsTheClientsMessage() {
        val results = search("A Grande Fuga", null)
        // The password is changed after the search succeeded, so the download that the pick starts
        // must fail on the account. The failure shows as a message dialog and leaves picked null.
        AppConfig.osPassword = "wrong"
        pick(results, 0)
        assertEquals("A chave ou a conta do OpenSubtitles não são válidas", message(next(results)))
        assertNull(picked)
        // With a wrong API key, the search itself fails, so the message dialog appears where the
        // result list would have been.
        account("wrong-key", "demo", "demo123")
        assertEquals("A chave ou a conta do OpenSubtitles não são válidas", message(search("A Grande Fuga", null)))
    }

    @Test fun aSubtitleFileFromTheDeviceIsReadAndKept() {
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Flegenda.vtt")
        val text = "WEBVTT\n\n00:01.000 --> 00:03.000\nOlá\n"
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(text.toByteArray()))
        // The content Uri is read through the registered stream. The track's label is the file
        // name without its extension, and the text is copied to a local file whose content must
        // equal the input.
        val track = fetchSubtitleBlocking(app, uri)!!
        assertEquals(MimeTypes.TEXT_VTT, track.mimeType)
        assertEquals("legenda", track.label)
        assertEquals(text, File(track.uri.path!!).readText())
    }

    @Test fun aDeviceFileIsTakenByItsNameOrFirstLinesElseRefused() {
        fun read(name: String, text: String): String? {
            val uri = Uri.parse("content://docs/document/$name")
            shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(text.toByteArray()))
            return fetchSubtitleBlocking(app, uri)?.mimeType
        }
        assertEquals(MimeTypes.APPLICATION_SUBRIP, read("a.SRT", "1\n00:00:01,000 --> 00:00:02,000\nx\n"))
        assertEquals(MimeTypes.TEXT_SSA, read("b", "[Script Info]\nTitle: x\n"))
        // A byte order mark and CRLF line ends must not stop the SRT timing line from being
        // recognised in a .txt file.
        assertEquals(MimeTypes.APPLICATION_SUBRIP, read("c.txt", "\uFEFF1\r\n00:00:01,000 --> 00:00:02,000\r\nx\r\n"))
        // Text with no subtitle structure is refused. So is an empty file, even one whose name
        // ends in .srt.
        assertNull(read("d.txt", "apenas texto"))
        assertNull(read("e.srt", ""))
    }

    /**
     * Runs call and returns the kind of the SubtitleException it throws, or null when it
     * completes. Any other exception propagates and fails the test.
     */
    private fun kindOf(call: () -> Unit): ErrorKind? = try { call(); null } catch (e: SubtitleException) { e.kind }

    @Test fun statusesMapToTheClientsErrorKinds() {
        val client = OpenSubtitlesClient(settings)
        val login = { body: String -> OpenSubtitlesClient.newRequest("${AppConfig.osApiUrl}/login").post(body.toRequestBody(OpenSubtitlesClient.JSON)).build() }
        // The same rejected login request gives BAD_ACCOUNT when the second argument is true and
        // OTHER when it is false.
        assertEquals(ErrorKind.BAD_ACCOUNT, kindOf { OpenSubtitlesClient.executeAndReadBody(login("{}"), true) })
        assertEquals(ErrorKind.OTHER, kindOf { OpenSubtitlesClient.executeAndReadBody(login("{}"), false) })
        assertEquals(ErrorKind.OTHER, kindOf { client.downloadSubtitle(9999) })
        account("standin-key", "spent", "spent123")
        assertEquals(ErrorKind.QUOTA, kindOf { client.downloadSubtitle(7001) })
        account("slow-key", "demo", "demo123")
        assertEquals(null, kindOf { client.searchSubtitles("Fuga", "pt", null, null, null) })
        assertEquals(ErrorKind.NETWORK, kindOf { client.searchSubtitles("Fuga", "pt", null, null, null) })
        // The port comes from a socket that is already closed, so nothing listens there. The
        // refused connection also maps to NETWORK.
        AppConfig.osApiUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/v1"
        assertEquals(ErrorKind.NETWORK, kindOf { client.searchSubtitles("Fuga", "pt", null, null, null) })
        // With the online_subtitles setting off, the search fails as NOT_CONFIGURED.
        settings.prefs.edit().putBoolean("online_subtitles", false).commit()
        assertEquals(ErrorKind.NOT_CONFIGURED, kindOf { client.searchSubtitles("Fuga", "pt", null, null, null) })
    }

    @Test fun theLoginTokenIsReusedWhileTheAccountIsUnchanged() {
        val client = OpenSubtitlesClient(settings)
        // The first download logs in and fills the companion's cachedToken.
        client.downloadSubtitle(7001)
        val first = OpenSubtitlesClient.cachedToken
        client.downloadSubtitle(7003)
        assertEquals(first, OpenSubtitlesClient.cachedToken)
        // New credentials no longer match the cached ones, so the next download logs in again and
        // gets a different token.
        AppConfig.osUser = "other"; AppConfig.osPassword = "other123"
        client.downloadSubtitle(7001)
        assertNotEquals(first, OpenSubtitlesClient.cachedToken)
        // A token the service no longer takes: one new login, then the download goes through.
        OpenSubtitlesClient.cachedToken = "expired"
        assertEquals("A.Grande.Fuga.2019.pt.srt", client.downloadSubtitle(7001).secondary)
        assertNotEquals("expired", OpenSubtitlesClient.cachedToken)
    }
}
