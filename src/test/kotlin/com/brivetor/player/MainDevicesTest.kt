/*
 * Checks that a login on a line bound to more devices than it may list brings a warning dialog
 * when the main screen starts, and that the warning's positive button opens a dialog listing the
 * bound devices. The gate data is built in a temporary directory before the rule is created, so
 * the StandIns rule is handed the test's own gate.json. The flow then runs splash, login, splash
 * again and main, in that order.
 */
package com.brivetor.player

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/** The main screen warns at start when the line is used on more devices than its limit. */
@RunWith(RobolectricTestRunner::class)
class MainDevicesTest {
    /** Another box was bound before, and the provider has since lowered the limit to one. */
    private val gateData: File = Files.createTempDirectory("gate-data").toFile().also {
        // The stub files are copied first and gate.json is written after, so the test's version
        // replaces any copied one.
        File("stubs/gate/data").copyRecursively(it, overwrite = true)
        File(it, "gate.json").writeText("""{"device_limit": 2, "listed_limit": 1, "rate_limit_per_minute": 120,
            "clock_tolerance_seconds": 300, "bound": {"demo": {"box-sala": "Box da sala"}}}""")
    }

    @get:Rule
    val standIns = StandIns(gateData)

    @Test
    fun tooManyDevicesAreWarnedOfAndListedToRemoveSome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash)
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        // Leaving login goes through the splash again before the main screen, hence the two steps.
        next(next(login))
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Esta linha está a ser usada em 2 dispositivos, mas o limite é 1. Remova os que já não usa.",
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The list is a second dialog, so the wait needs a newest dialog that is not the warning.
        waitFor { ShadowDialog.getLatestDialog() !== warning && ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = ShadowDialog.getLatestDialog() as AlertDialog
        // The list has two rows, matching the warning's count of two devices.
        assertEquals(2, list.listView.adapter.count)
        gateData.deleteRecursively()
    }
}
