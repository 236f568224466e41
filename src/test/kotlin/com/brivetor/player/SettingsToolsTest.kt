/*
 * Exercises the tool rows of the settings screen: each test logs in as demo, opens settings from
 * the main screen, finds a row by title in tools_block and drives its dialog, document pickers,
 * toasts or scheduled work. Results are checked in the app's own stores, such as the library
 * preferences from ActivityNavigator, the screen's PlayerSettings, the catalogue and EPG caches,
 * WorkManager and the notification manager. openSettings takes a hook that runs after the main
 * screen is up and before settings opens, so configuration read while settings builds its rows is
 * set there, and the After method puts the touched AppConfig flags back.
 */
package com.brivetor.player

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.SettingsActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.CatalogCache
import unnamed.EpgCache
import unnamed.EpgEntry
import unnamed.IdGenerator
import android.Manifest
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

/** Settings part 2: the tool rows (backup, cache, history, diagnostics, devices, hidden categories). */
@RunWith(RobolectricTestRunner::class)
class SettingsToolsTest {
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() {
        // Static caches are emptied so each test starts as a new process would.
        CatalogCache.memoryCache.clear()
        CatalogCache.sessionCache.clear()
    }

    @After
    fun resetConfig() {
        // Both flags are global, so they are put back for the next test.
        AppConfig.toolDiagnostics = false
        AppConfig.reportPubkey = ""
    }

    /** launcher → Splash → Login (demo/demo123) → Splash → Main → the header's settings button. */
    private fun openSettings(before: () -> Unit = {}): SettingsActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash)
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        // Two hops after login: the splash that follows it, then the main screen.
        val main = next(next(login))
        before()
        main.findViewById<View>(R.id.header_settings).performClick()
        return next(main) as SettingsActivity
    }

    /**
     * Matches by title among the direct children of tools_block, skipping children without a
     * title; null means no such row, which a test uses to assert a row is absent.
     */
    private fun row(settings: Activity, title: String): View? {
        val tools = settings.findViewById<LinearLayout>(R.id.tools_block)
        return (0 until tools.childCount).map { tools.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView?>(R.id.row_title)?.text == title }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Waits on the start of the latest toast, since some messages end in a size or count.
     */
    private fun toastSoon(text: String) = waitFor { ShadowToast.getTextOfLatestToast()?.toString()?.startsWith(text) == true }

    private fun library() = ActivityNavigator(app).preferences

    @Test
    fun backupSavesAndRestoresTheLibraryAndSettings() {
        val settings = openSettings()
        // Library and settings are both seeded so the restore can be shown to bring back each
        // kind.
        library().edit().putString("favourites", """[{"id":"7","title":"Canal 7"}]""").putStringSet("watched", setOf("movie:3")).commit()
        settings.prefs.prefs.edit().putInt("icon_size", 2).commit()
        row(settings, "Cópia de segurança")!!.performClick()
        dialog().listView.performItemClick(null, 0, 0)
        // Save asks for a new document; the test answers with a content URI whose output stream is
        // captured in memory.
        val save = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.action)
        assertEquals("copia-de-seguranca.json", save.intent.getStringExtra(Intent.EXTRA_TITLE))
        val file = Uri.parse("content://docs/copia-de-seguranca.json")
        val written = ByteArrayOutputStream()
        shadowOf(settings.contentResolver).registerOutputStream(file, written)
        shadowOf(settings).receiveResult(save.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals("Cópia de segurança guardada.", ShadowToast.getTextOfLatestToast())

        // Both stores are wiped or changed before restoring, so the asserted values can only come
        // from the file.
        library().edit().clear().commit()
        settings.prefs.prefs.edit().putInt("icon_size", 0).commit()
        row(settings, "Cópia de segurança")!!.performClick()
        dialog().listView.performItemClick(null, 1, 1)
        val open = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.action)
        // The bytes the backup wrote are served back as the chosen file; a good restore toasts and
        // restarts at the splash.
        shadowOf(settings.contentResolver).registerInputStream(file, ByteArrayInputStream(written.toByteArray()))
        shadowOf(settings).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals("Cópia restaurada. A app vai reiniciar.", ShadowToast.getTextOfLatestToast())
        assertEquals(SplashActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertTrue(library().getString("favourites", "")!!.contains("Canal 7"))
        assertEquals(setOf("movie:3"), library().getStringSet("watched", null))
        assertEquals(2, settings.prefs.prefs.getInt("icon_size", 0))
    }

    @Test
    fun restoreRefusesAFileThatIsNotABackup() {
        val settings = openSettings()
        library().edit().putString("favourites", "[]").commit()
        // A JSON object with a version and an empty library is refused as not a backup, and text
        // that is not JSON as invalid.
        for ((text, toast) in listOf("{\"version\":2,\"library\":{}}" to "Este ficheiro não é uma cópia de segurança desta app.",
                "não é json" to "Ficheiro inválido.")) {
            row(settings, "Cópia de segurança")!!.performClick()
            dialog().listView.performItemClick(null, 1, 1)
            val open = shadowOf(settings).nextStartedActivityForResult
            // The text length makes each case's URI distinct so the two registered streams do not
            // clash.
            val file = Uri.parse("content://docs/" + text.length)
            shadowOf(settings.contentResolver).registerInputStream(file, ByteArrayInputStream(text.toByteArray()))
            shadowOf(settings).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(file))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // A refused file leaves the screen open.
        assertFalse(settings.isFinishing)
    }

    @Test
    fun clearCacheRemovesTheStoredListsAndTellsTheSize() {
        val settings = openSettings()
        // A 3 MiB image file and an EPG entry are planted; the wait holds until the EPG write has
        // created its epg_ preference file.
        val images = File(app.cacheDir, "image_cache").apply { mkdirs() }
        File(images, "poster").writeBytes(ByteArray(3 * 1024 * 1024))
        EpgCache(app, "demo").putProgram("101", EpgEntry("Debate", "", 0, System.currentTimeMillis() / 1000 + 3600, false))
        waitFor { File(app.dataDir, "shared_prefs").list().orEmpty().any { it.startsWith("epg_") } }
        row(settings, "Limpar cache")!!.performClick()
        toastSoon("Cache limpa (")
        // The toast reports the freed size, which for the 3 MiB file begins with 3.; the catalogue
        // cache directory, image and EPG entry must all be gone.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Cache limpa (3."))
        assertFalse(File(images, "poster").exists())
        assertTrue(CatalogCache(app, "demo").cacheDir.listFiles().orEmpty().isEmpty())
        assertNull(EpgCache(app, "demo").getProgram("101"))
    }

    @Test
    fun clearHistoryAsksFirstAndKeepsTheFavourites() {
        val settings = openSettings()
        library().edit().putString("history", "[{\"id\":\"1\"}]").putString("favourites", "[{\"id\":\"2\"}]").commit()
        row(settings, "Limpar histórico")!!.performClick()
        // Cancelling keeps the history; confirming removes only the history key and leaves
        // favourites.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(library().contains("history"))
        row(settings, "Limpar histórico")!!.performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        toastSoon("Histórico limpo")
        assertFalse(library().contains("history"))
        assertTrue(library().contains("favourites"))
    }

    @Test
    fun hiddenCategoriesRowShowsThemAllAgain() {
        var hidden: android.content.SharedPreferences? = null
        val settings = openSettings {
            // The file name is built from the hex hashCode of package name, a bar and the user,
            // and one hidden category is seeded before settings opens so the row is built.
            val key = Integer.toHexString((app.packageName + "|demo").hashCode())
            hidden = app.getSharedPreferences("category_prefs_$key", 0)
            hidden!!.edit().putStringSet("hidden", setOf("live:1")).commit()
        }
        val reset = row(settings, "Categorias ocultas")!!
        reset.performClick()
        assertEquals("Todas as categorias estão visíveis outra vez", ShadowToast.getTextOfLatestToast())
        assertFalse(hidden!!.contains("hidden"))
        // After the reset the row hides itself.
        assertEquals(View.GONE, reset.visibility)
    }

    @Test
    fun diagnosticsChecksTheStandInsAndCopiesTheReport() {
        val settings = openSettings { AppConfig.toolDiagnostics = true }
        row(settings, "Diagnóstico")!!.performClick()
        val shown = dialog()
        val copy = shown.getButton(DialogInterface.BUTTON_POSITIVE)
        // The copy button stays disabled until the checks finish; the copied report must show both
        // checks passing and must not contain the password.
        assertFalse(copy.isEnabled)
        waitFor { copy.isEnabled }
        copy.performClick()
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("Verificação: OK") && clip.contains("Servidor: OK"))
        assertFalse(clip, clip.contains("demo123"))
    }

    /**
     * Item labels of the latest dialog while it is showing, else null, so waits can poll it as the
     * list reloads.
     */
    private fun devices() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView?.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    @Test
    fun devicesRowListsTheLinesDevicesAndRemovesAnother() {
        val settings = openSettings()
        // A second device of the line, bound straight at the gate.
        val bind = java.net.URL("http://127.0.0.1:${standIns.gate}/gate/bind?action=bind&user=demo&device=tv-sala&ts=${System.currentTimeMillis() / 1000}&nonce=n1")
            .openConnection() as java.net.HttpURLConnection
        bind.doOutput = true
        bind.outputStream.use { it.write("""{"password":"demo123","name":"Sala"}""".toByteArray()) }
        assertEquals(200, bind.responseCode)
        row(settings, "Os meus dispositivos")!!.performClick()
        waitFor { devices()?.size == 2 }
        assertTrue(devices()!![0].endsWith(" · este dispositivo"))
        assertEquals("Dispositivos · 2/2", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The current device comes first and clicking it only toasts; for the second, the negative
        // button keeps it listed and the positive one removes it.
        dialog().listView.performItemClick(null, 0, 0)
        assertEquals("É o dispositivo que está a usar.", ShadowToast.getTextOfLatestToast())
        dialog().listView.performItemClick(null, 1, 1)
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { devices()?.getOrNull(1) == "Sala" }
        dialog().listView.performItemClick(null, 1, 1)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        toastSoon("Dispositivo removido")
        waitFor { devices()?.size == 1 }
    }

    @Test
    fun catalogueRefreshRunsInTheBackgroundAtTheChosenInterval() {
        val settings = openSettings {
            // A synchronous test WorkManager is installed before settings opens, so the schedule
            // set by the screen goes to it.
            WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        }
        row(settings, "Atualizar a lista")!!.performClick()
        dialog().listView.performItemClick(null, 1, 1)
        assertEquals("A cada 3 horas", row(settings, "Atualizar a lista")!!.findViewById<TextView>(R.id.row_hint).text)
        val work = WorkManager.getInstance(app)
        // Interval item 1 is three hours, yet the unique work name stays the same, so the name
        // does not follow the interval.
        val id = work.getWorkInfosForUniqueWork("catalog-refresh-6h").get().single().id
        assertEquals(3 * 3_600_000L, work.getWorkInfoById(id).get()!!.periodicityInfo!!.repeatIntervalMillis)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        var first = true
        // Marks the initial delay met on the first run and the period delay after, waits for the
        // work to be queued again and returns its run attempt count, so 0 means finished and 1 a
        // retry.
        fun run(): Int {
            if (first) driver.setInitialDelayMet(id) else driver.setPeriodDelayMet(id)
            first = false
            waitFor { work.getWorkInfoById(id).get()!!.state == WorkInfo.State.ENQUEUED }
            return work.getWorkInfoById(id).get()!!.runAttemptCount
        }
        standIns.stop(standIns.panel)
        // A nonzero nextId counts as an open player here; finally resets it so a failed assertion
        // cannot leak it.
        IdGenerator.nextId.set(1)
        try {
            assertEquals(0, run()) // a player is open: skipped as done
        } finally {
            IdGenerator.nextId.set(0)
        }
        assertEquals(1, run()) // the panel is down: tried again later
        standIns.start(standIns.panel)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With the panel back and notices enabled from a baseline of 1, the run succeeds and posts
        // one notice about new films or series.
        settings.prefs.prefs.edit().putBoolean("notify_new", true).putLong("notify_baseline", 1L).commit()
        assertEquals(0, run())
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Há filmes ou séries novos.", notices.single().extras.getString("android.text"))
        // Later tests start without WorkManager, as a new process would.
        WorkManagerTestInitHelper.closeWorkDatabase()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun supportReportIsSealedForSupportAndSentToTheGate() {
        // The public half of stubs/gate/data/gate.json's report_private_key.
        val settings = openSettings { AppConfig.reportPubkey = "ouzNOxL0vBl5jy58+rzqauc4BjTnqFgmqi/OREszdUY=" }
        // Each send opens the report row, confirms and waits for the outcome toast.
        fun send(toast: String) {
            row(settings, "Enviar relatório ao suporte")!!.performClick()
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            toastSoon(toast)
        }
        send("Relatório enviado ao suporte.")
        AppConfig.reportPubkey = "AQIDBAUGBwgJCgsMDQ4PEBESExQVFhcYGRobHB0eHyA=" // sealed for another key
        send("Não foi possível enviar o relatório.")
        AppConfig.reportPubkey = ""
        // With no key the row is not built at all, checked on a fresh settings screen.
        assertEquals(null, row(Robolectric.buildActivity(SettingsActivity::class.java).setup().get(), "Enviar relatório ao suporte"))
    }
}
