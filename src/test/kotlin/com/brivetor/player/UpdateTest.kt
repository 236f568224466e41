/*
 * Tests the in-app update flow against the gate that StandIns runs from a temporary copy of
 * stubs/gate/data. offer() rewrites that copy and restarts the gate before a test checks anything.
 * Some tests walk the update dialogs of SettingsActivity and MainActivity up to the install
 * intent. Others check the UpdatePolicy timing rules, which rest on times in the app_update
 * preferences, or the refusals of updateDownloadJob2. AppUtils2.pendingUpdate is static, so it is
 * cleared around every test.
 */
package com.brivetor.player

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.SettingsActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppUtils2
import unnamed.DownloadTarget
import unnamed.InvalidFileException
import unnamed.UpdatePolicy
import unnamed.updateDownloadJob2

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * Initialised before the rule field, because StandIns takes this folder when it is
     * constructed. JUnit creates a new instance per test, so each test edits its own copy.
     */
    private val gateData = Files.createTempDirectory("gate-data").toFile()
        .also { File("stubs/gate/data").copyRecursively(it, overwrite = true) }

    @get:Rule
    val standIns = StandIns(gateData)

    private val app get() = RuntimeEnvironment.getApplication()

    /** A placeholder update file (not a real APK: the app checks only its size and SHA-256). */
    private val placeholder = "placeholder update file, not an APK\n".toByteArray()

    /**
     * Uses the internal cache when there is no external one. The tests look for the downloaded and
     * partial files in its updates folder.
     */
    private val updatesDir get() = File(app.externalCacheDir ?: app.cacheDir, "updates")

    /** The gate offers version [code] (lowest still supported: [min]); the installed one is 1. */
    private fun offer(code: Long, min: Long = 0) {
        // Written under the name that the update entry's file field gives, so the gate serves
        // these bytes as the release.
        File(gateData, "update.apk").writeBytes(placeholder)
        val config = JSONObject(File(gateData, "gate.json").readText())
        config.put("update", JSONObject().put("versionCode", code).put("versionName", "$code.0")
            .put("notes", "Correções.").put("minVersionCode", min).put("file", "update.apk"))
        File(gateData, "gate.json").writeText(config.toString())
        // The gate reads gate.json only when it starts, so it is restarted to serve the new update
        // entry.
        standIns.stop(standIns.gate)
        standIns.start(standIns.gate)
    }

    /** As in a new process: no download kept (AppUtils2.pendingUpdate) from or for another test. */
    @Before
    @After
    fun newProcess() {
        AppUtils2.pendingUpdate = null
    }

    /**
     * Collects the text of every TextView under view, depth first, so a dialog's content can be
     * checked whatever layout holds it. Buttons are TextViews and are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun offered(settings: SettingsActivity): AlertDialog {
        // The settings screen checks for updates when it starts, and the offer dialog appears once
        // that background check has finished.
        waitFor { settings.updates.dialog?.isShowing == true }
        return settings.updates.dialog!!
    }

    @Test
    fun withNoNewerVersionTheSettingsRowSaysTheAppIsUpToDate() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Waits until no update dialog from the start-up check is showing before pressing the row.
        waitFor { !settings.updates.isUpdateDialogShowing }
        settings.findViewById<View>(R.id.update_row).performClick()
        val state = settings.findViewById<TextView>(R.id.update_state)
        // The state text changes to searching as soon as the row is clicked, before the check
        // returns.
        assertEquals("A procurar…", state.text.toString())
        waitFor { state.text.toString() == "A app está atualizada" }
        assertNull(settings.updates.dialog)
    }

    @Test
    fun aNewerVersionIsOfferedOnStartDownloadedCheckedAndInstalledOnceAllowed() {
        offer(2)
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        val offer = offered(settings)
        val shown = texts(offer.window!!.decorView)
        assertTrue(shown.contains("Atualização disponível"))
        assertTrue(shown.any { it.startsWith("Nova versão: 2.0 (2)") && it.endsWith("Correções.") })
        // Version 2 with minimum 0 is an optional update, so the negative button stays visible.
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Downloaded and checked; without the install-unknown-apps permission the user is sent to it.
        waitFor { texts(settings.updates.dialog!!.window!!.decorView).contains("Abrir definições") }
        // The finished download is kept as update-<versionCode>.apk, and no update.part file is
        // left behind.
        assertEquals(placeholder.toList(), File(updatesDir, "update-2.apk").readBytes().toList())
        assertFalse(File(updatesDir, "update.part").exists())
        settings.updates.dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work posted by the click, so the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(settings).nextStartedActivity.action)

        // Back in the settings with the permission: the pending install goes on.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        controller.pause().resume()
        val install = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package goes out through a content Uri under the app's own .updates authority, with
        // read permission granted. Reading through that Uri must give back the downloaded bytes.
        assertEquals("${app.packageName}.updates", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(placeholder.toList(), app.contentResolver.openInputStream(install.data!!)!!.readBytes().toList())
    }

    @Test
    fun theMainScreenOffersANewerVersionOnStartAndDoesNotCheckAgainWithinSixHours() {
        offer(2)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash)
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        val main = next(next(login)) as MainActivity
        // MainActivity runs its own check on start, so the offer appears without opening the
        // settings.
        waitFor { main.updates.dialog?.isShowing == true }
        assertTrue(texts(main.updates.dialog!!.window!!.decorView).contains("Atualização disponível"))
        main.updates.dialog!!.dismiss()

        // A second MainActivity opened right after must not start a check: checking stays false
        // and no dialog is made.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(again.updates.checking)
        assertNull(again.updates.dialog)
    }

    @Test
    fun aVersionBelowTheGatesMinimumGetsTheMandatoryOfferAndIsCheckedAgainEveryTime() {
        // A minimum of 2 is above the installed code 1, which makes this release mandatory.
        offer(3, min = 2)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val offer = offered(settings)
        val shown = texts(offer.window!!.decorView)
        assertTrue(shown.contains("Atualização obrigatória"))
        assertTrue(shown.any { it.endsWith("Esta versão da app já não é suportada. Atualize para continuar.") })
        // The mandatory offer hides the negative button, so it cannot be put off.
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        // While a mandatory release is outstanding, shouldCheck stays true even just after a
        // check.
        assertTrue(UpdatePolicy.shouldCheck(app))
        // A minimum the installed version meets leaves the offer optional.
        offer(3, min = 1)
        // With minimum 1, which the installed code meets, checkForUpdate reports the release as
        // not mandatory.
        assertFalse(AppUtils2.checkForUpdate(app)!!.isMandatory)
    }

    @Test
    fun onlyANewerVersionIsOfferedChecksWaitSixHoursAndMaisTardeHoldsTheOfferADay() {
        offer(1)
        // Code 1 is not newer than the installed one, so no info is returned. The check is still
        // recorded, which makes shouldCheck false.
        assertNull(AppUtils2.checkForUpdate(app))
        assertFalse(UpdatePolicy.shouldCheck(app))
        val prefs = app.getSharedPreferences("app_update", 0)
        val now = System.currentTimeMillis()
        // A check recorded 7 h ago is past the six-hour wait, so a new check is due.
        prefs.edit().putLong("checked_at", now - 7 * 3600_000L).commit()
        assertTrue(UpdatePolicy.shouldCheck(app))
        // A recorded check time one hour in the future also makes a check due instead of holding
        // it off.
        prefs.edit().putLong("checked_at", now + 3600_000L).commit()
        assertTrue(UpdatePolicy.shouldCheck(app))

        offer(2)
        val info = AppUtils2.checkForUpdate(app)!!
        assertEquals(2L, info.release.versionCode)
        assertEquals(1L, info.currentVersionCode)
        assertTrue(UpdatePolicy.shouldOffer(app, info))
        // postpone records the time under later_at. shouldOffer stays false until a day has
        // passed, so moving later_at 25 h back makes it true again.
        UpdatePolicy.postpone(app, info.release)
        assertFalse(UpdatePolicy.shouldOffer(app, info))
        prefs.edit().putLong("later_at", now - 25 * 3600_000L).commit()
        assertTrue(UpdatePolicy.shouldOffer(app, info))
    }

    @Test
    fun aDownloadWithAWrongSha256OrSizeIsRefusedAndThePartFileRemoved() {
        offer(2)
        val good = AppUtils2.checkForUpdate(app)!!.release
        fun with(sha: String, size: Long) =
            DownloadTarget(good.version, good.name, good.notes, good.minCode, size, sha, good.token)
        // One target with a wrong SHA-256 and one whose size is one byte too large. Each must fail
        // with InvalidFileException and leave neither the part file nor the final file.
        for (bad in listOf(with("0".repeat(64), good.size), with(good.sha256, good.size + 1))) {
            val error = runCatching { runBlocking { updateDownloadJob2(app, bad) {} } }.exceptionOrNull()
            assertTrue("$error", error is InvalidFileException)
            assertFalse(File(updatesDir, "update.part").exists())
            assertFalse(File(updatesDir, "update-2.apk").exists())
        }
        // The unchanged target succeeds, which shows the refusals came from the altered hash and
        // size.
        assertNotNull(runBlocking { updateDownloadJob2(app, good) {} })
        assertTrue(File(updatesDir, "update-2.apk").isFile)
    }
}
