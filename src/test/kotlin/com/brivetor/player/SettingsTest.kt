/*
 * Drives the settings screen end to end: each test logs in through the real splash and login
 * screens, reaches the main screen and opens SettingsActivity from its header button, then clicks
 * rows and answers dialogs, checking both the labels shown and the values stored in PlayerSettings
 * and CompatHolder. The helpers share the controllers screen and mainScreen, which openSettings
 * and fromMain set, so settings, started and click only work after one of those has run. Each
 * dialog helper acts on the latest dialog and, where it clicks, idles the main looper, so click
 * handlers have finished before a test asserts.
 */
package com.brivetor.player

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.SettingsActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.android.controller.ActivityController
import android.content.Intent
import unnamed.AppConfig
import unnamed.CatalogCache
import unnamed.CompatHolder
import unnamed.PlayerSettings

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The get: target puts the rule on the property's getter, since JUnit needs a public member
     * and the Kotlin backing field is private.
     */
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() {
        // Static caches outlive a test in the same JVM, so they are emptied; the notice permission
        // is granted so only the test that denies it sees a request.
        CatalogCache.memoryCache.clear()
        CatalogCache.sessionCache.clear()
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    @After
    fun resetConfig() {
        // AppConfig fields are global and some tests set credentials or a support URL, so they are
        // blanked to keep them from reaching the next test.
        AppConfig.osApiKey = ""; AppConfig.osUser = ""; AppConfig.osPassword = ""; AppConfig.supportUrl = ""
    }

    private lateinit var screen: ActivityController<SettingsActivity>

    /** The settings screen now (a recreate replaces the instance). */
    private val settings get() = screen.get()

    /** launcher → Splash → Login → Splash → Main, then the main screen's settings button. */
    private fun openSettings(user: String = "demo", tv: Boolean = false): SettingsActivity {
        // The first splash forwards to login; after the credentials are submitted, login returns
        // to a second splash, whose start of the main screen is awaited because it does not happen
        // at once.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash)
        login.findViewById<EditText>(R.id.user).setText(user)
        login.findViewById<EditText>(R.id.pass).setText(user + "123")
        login.findViewById<Button>(R.id.enter).performClick()
        val again = next(login)
        waitFor { shadowOf(again).peekNextStartedActivity() != null }
        // The main screen is built from the intent the splash actually started, and kept so a test
        // can later pause and resume it.
        mainScreen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(again).nextStartedActivity).setup()
        return fromMain(mainScreen.get(), tv)
    }

    private lateinit var mainScreen: ActivityController<MainActivity>

    private fun fromMain(main: MainActivity, tv: Boolean = false): SettingsActivity {
        // The leanback feature is set before the settings screen is built, so it is already on
        // when the screen is created.
        if (tv) shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        main.findViewById<View>(R.id.header_settings).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        return settings
    }

    private fun started(): Intent = shadowOf(settings).nextStartedActivity

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun pick(index: Int) {
        // Clicks the list item through the list view without an item view, then idles the main
        // looper so work posted by the click has run.
        dialog().listView.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun press(which: Int = DialogInterface.BUTTON_POSITIVE) {
        dialog().getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Types [pin] in the open PIN dialog and presses its positive button. */
    private fun enterPin(pin: String): EditText {
        // Uses the first EditText of the dialog and returns it, so callers can read the error it
        // is left showing after the press.
        val input = views(dialog().window!!.decorView).filterIsInstance<EditText>().first()
        input.setText(pin)
        press()
        return input
    }

    private fun state(activity: SettingsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun hint(activity: SettingsActivity, row: Int) =
        activity.findViewById<View>(row).findViewById<TextView>(R.id.row_hint).text.toString()

    private fun click(row: Int) {
        settings.findViewById<View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun newDialog(action: () -> Unit): AlertDialog {
        val before = ShadowDialog.getLatestDialog()
        action()
        // The identity check keeps a still-showing earlier dialog from ending the wait; only a
        // different dialog that is showing does.
        waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } }
        return dialog()
    }

    @Test
    fun lineInfoShowsTheAccountFromThePanel() {
        val settings = openSettings("trial")
        waitFor { settings.findViewById<View>(R.id.loading).visibility == View.GONE }
        val panel = settings.findViewById<LinearLayout>(R.id.rows)
        // Maps each row's label to its value view, so a repeated label would keep only the last
        // row.
        val rows = (0 until panel.childCount).map { panel.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.pair_label).text.toString() to it.findViewById<TextView>(R.id.pair_value)
        }
        assertEquals("trial", rows["Utilizador"]!!.text)
        assertEquals("Active", rows["Estado"]!!.text)
        // The literal is a Long in Kotlin because it exceeds Int.MAX_VALUE, so toInt is needed to
        // compare it with the packed ARGB text colour.
        assertEquals(0xFF59C88B.toInt(), rows["Estado"]!!.currentTextColor)
        assertTrue(rows["Validade"]!!.text.toString(), rows["Validade"]!!.text.endsWith("(3 dias)"))
        // Three days left is amber; the one connection of the line is free.
        assertEquals(0xFFF0B35A.toInt(), rows["Validade"]!!.currentTextColor)
        assertEquals("0 de 1", rows["Ligações"]!!.text)
        assertEquals("Teste", rows["Tipo"]!!.text)
        // Without an answer from the panel the panel says so.
        standIns.stop(standIns.panel)
        // Recreating the activity loads the line data again; with the panel stopped, the first row
        // holds the failure message.
        screen.recreate()
        waitFor { screen.get().findViewById<View>(R.id.loading).visibility == View.GONE }
        val failed = screen.get().findViewById<LinearLayout>(R.id.rows).getChildAt(0)
        assertEquals("Não foi possível atualizar os dados da linha", failed.findViewById<TextView>(R.id.pair_value).text)
    }

    @Test
    fun preferenceRowsStoreTheirChoices() {
        // Subtitle credentials are set before the screen opens; another test shows the online
        // subtitles row hidden without them.
        AppConfig.osApiKey = "k"; AppConfig.osUser = "u"; AppConfig.osPassword = "p"
        openSettings()
        val prefs = PlayerSettings(app)
        // Engine: auto → exo → vlc → auto.
        val engines = (1..3).map {
            settings.findViewById<View>(R.id.engine_row).performClick()
            prefs.getPlayerEngine() to state(settings, R.id.engine_state)
        }
        assertEquals(listOf("exo" to "ExoPlayer", "vlc" to "VLC", "auto" to "Automático"), engines)
        settings.findViewById<View>(R.id.subtitle_row).performClick()
        pick(2)
        assertNotEquals("", prefs.getSubtitleLanguage())
        assertEquals(unnamed.PlayerOptions.labelFor(prefs.getSubtitleLanguage()), state(settings, R.id.subtitle_state))
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.online_subtitles_row).visibility)
        settings.findViewById<View>(R.id.online_subtitles_row).performClick()
        assertTrue(prefs.isOnlineSubtitlesEnabled())
        settings.findViewById<View>(R.id.icon_size_row).performClick()
        pick(2)
        assertEquals(2, prefs.getIconSize())
        assertEquals("Grande", state(settings, R.id.icon_size_state))
        settings.findViewById<View>(R.id.icon_size_row).performClick()
        pick(0)
        assertEquals("Pequeno", state(settings, R.id.icon_size_state))
        settings.findViewById<View>(settings.refreshRow).performClick()
        pick(2)
        assertEquals(6, prefs.getCatalogRefreshHours())
        assertEquals("A cada 6 horas", hint(settings, settings.refreshRow))
        // Notices: without the permission it is asked for first, and the grant turns them on.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS")
        // With the permission denied, the click requests it instead of turning notices on, so the
        // hint stays off until the result below reports a grant.
        settings.findViewById<View>(settings.notifyRow).performClick()
        val asked = shadowOf(settings).lastRequestedPermission
        assertEquals("Desligado", hint(settings, settings.notifyRow))
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("Ligado", hint(settings, settings.notifyRow))
        // The decoder row: software, then back to automatic.
        val decoder = settings.rowViews.first { it.findViewById<TextView>(R.id.row_title).text == "Descodificador de vídeo" }
        decoder.performClick()
        assertTrue(prefs.isVideoSoftware())
    }

    @Test
    fun textSizeAndThemeRedrawTheScreen() {
        openSettings()
        // One click on text size sets the activity's fontScale to 1.15; the assertion's tolerance
        // absorbs float rounding.
        click(settings.textSizeRow)
        assertEquals(1.15f, settings.resources.configuration.fontScale, 0.001f)
        assertEquals("Grande", hint(settings, settings.textSizeRow))
        newDialog { click(settings.themeRow) }
        // The palette list: the brand colours first, marked as the one in use.
        val brand = dialog().listView.adapter.getView(0, null, dialog().listView) as ViewGroup
        assertEquals("Cores da marca" to "✓", (brand.getChildAt(1) as TextView).text to (brand.getChildAt(2) as TextView).text)
        // Index 3 is the red palette; its stored key, label and accent colour are each checked.
        pick(3)
        assertEquals("vermelho", PlayerSettings(app).getPalette())
        assertEquals("Vermelho", hint(settings, settings.themeRow))
        assertEquals(android.graphics.Color.parseColor("#E5253A"), PlayerSettings(app).getAccentColor())
        // Back on the main screen, the new palette is applied when it resumes.
        val before = mainScreen.get()
        // Pausing and resuming the main screen must replace its instance, as the identity check
        // shows, and the new instance resolves colorAccent to the chosen colour.
        mainScreen.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(before !== mainScreen.get())
        assertEquals(android.graphics.Color.parseColor("#E5253A"),
            unnamed.ThemeHelper.resolveColorAttr(mainScreen.get(), androidx.appcompat.R.attr.colorAccent))
    }

    @Test
    fun parentalControlSetsChecksChangesAndClearsThePin() {
        openSettings()
        // With no PIN yet, the row asks for a four-digit PIN and then for it again; a non-digit
        // entry or a mismatched repeat leaves an error and keeps the same dialog open.
        newDialog { click(R.id.category_lock_row) }
        assertEquals("Introduza exatamente 4 dígitos", enterPin("12a").error)
        newDialog { enterPin("1234") }
        assertEquals("Os PINs não coincidem", enterPin("4321").error)
        // Once saved, the category picker opens with the panel's categories.
        val picker = newDialog { enterPin("1234") }
        assertTrue(picker.listView.adapter.count > 1)
        pick(0)
        press()
        val locks = CompatHolder(app, "demo")
        assertEquals(1, locks.getLockedKeys().size)
        assertEquals("1 categoria", state(settings, R.id.category_lock_state))
        // With a PIN, the row asks for it; a wrong one is refused.
        newDialog { click(R.id.category_lock_row) }
        // Once a PIN exists the row checks it first; after the right one, menu item 1 asks for the
        // new PIN twice and confirms by toast.
        assertEquals("PIN incorreto", enterPin("0000").error)
        newDialog { enterPin("1234") }
        newDialog { pick(1) }
        newDialog { enterPin("5678") }
        enterPin("5678")
        assertEquals("PIN alterado", ShadowToast.getTextOfLatestToast())
        assertTrue(locks.verifyPin("5678"))
        assertFalse(locks.verifyPin("1234"))
        // Turning the switch off asks for the PIN, then clears it and the locks.
        newDialog { click(R.id.category_lock_switch) }
        enterPin("5678")
        assertFalse(locks.hasPin())
        assertTrue(locks.getLockedKeys().isEmpty())
        assertEquals("Desligado", state(settings, R.id.category_lock_state))
    }

    @Test
    fun profilesAreCreatedSwitchedAndDeleted() {
        openSettings()
        val prefs = PlayerSettings(app)
        // Menu item 1 opens a name field for a new profile; the two presses confirm it, and the
        // new profile becomes active as a kids profile.
        newDialog { click(settings.profileRow) }
        newDialog { pick(1) }
        views(dialog().window!!.decorView).filterIsInstance<EditText>().first().setText("Ana")
        newDialog { press() }
        press()
        // The new kids profile is active and the app restarts at the splash.
        val restart = started()
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        val ana = prefs.getActiveProfile()!!
        assertEquals("Ana" to true, ana.name to ana.isKids)
        // Leaving the kids profile needs the PIN.
        val locks = CompatHolder(app, "demo")
        // A PIN is stored straight into CompatHolder's preferences as a salt and the hash from
        // hashWithSalt, so leaving the kids profile can be tested against a known PIN.
        val salt = ByteArray(16)
        (locks.value as android.content.SharedPreferences).edit().putString("pin_salt", android.util.Base64.encodeToString(salt, 2))
            .putString("pin_hash", CompatHolder.hashWithSalt(salt, "1234")).commit()
        // The restart intent is replayed through a fresh splash, which goes straight to the main
        // screen, so settings reopens under the kids profile.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        fromMain(next(splash) as MainActivity)
        assertEquals("Ana (infantil)", hint(settings, settings.profileRow))
        newDialog { click(settings.profileRow) }
        // Menu item 0 leaves the kids profile only after the PIN; then the profile id becomes
        // empty and the app restarts at the splash again.
        newDialog { pick(0) }
        assertEquals("PIN incorreto", enterPin("0000").error)
        enterPin("1234")
        assertEquals("", prefs.getProfileId())
        assertEquals(SplashActivity::class.java.name, started().component!!.className)
        // Deleting: the last menu item lists the profiles.
        newDialog { click(settings.profileRow) }
        newDialog { pick(3) }
        newDialog { pick(0) }
        press()
        assertTrue(prefs.getProfiles().isEmpty())
    }

    @Test
    fun helpRowsWhatsNewSetupGuideTourSupportAndLogout() {
        AppConfig.supportUrl = "http://127.0.0.1/ajuda"
        openSettings()
        val prefs = PlayerSettings(app)
        // Without OpenSubtitles credentials the online subtitles row is hidden.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.online_subtitles_row).visibility)
        newDialog { click(settings.whatsNewRow) }
        press(DialogInterface.BUTTON_NEGATIVE)
        // Dismissing what's new stores a marker built from a prefix and the hash of
        // AppConfig.whatsNew, so a changed text gives a different marker.
        assertEquals("3:" + AppConfig.whatsNew.hashCode(), prefs.prefs.getString("whats_new_seen", null))
        // Quick setup: text size, icon size, then the notices.
        newDialog { click(settings.quickSetupRow) }
        pick(2)
        newDialog { press() }
        pick(2)
        newDialog { press() }
        press()
        assertEquals(2 to 2, prefs.getTextScale() to prefs.getIconSize())
        assertTrue(prefs.prefs.getBoolean("notify_new", false))
        newDialog { click(settings.guideRow) }
        // Guide item 4 starts a tour held in activeDialog, which the back press ends and clears;
        // item 5 resets the hints.
        pick(4)
        assertTrue(settings.activeDialog!!.isActive)
        settings.onBackPressed()
        assertEquals(null, settings.activeDialog)
        newDialog { click(settings.guideRow) }
        pick(5)
        assertEquals("As dicas vão aparecer outra vez.", ShadowToast.getTextOfLatestToast())
        click(R.id.support)
        assertEquals("http://127.0.0.1/ajuda", started().dataString)
        // Logout asks for confirmation, then starts the login screen only after a wait, and blanks
        // the stored password.
        newDialog { click(R.id.logout_row) }
        press()
        waitFor { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertEquals("", prefs.getPassword())
    }

    @Test
    fun tvScreenHasBootPreviewLayoutRowsAndTheRail() {
        openSettings(tv = true)
        val prefs = PlayerSettings(app)
        // Each row toggles on click: start on boot turns on, preview turns off, and the categories
        // layout moves to the top strip.
        click(R.id.boot_row)
        assertTrue(prefs.bootPrefs.getBoolean("start_on_boot", false))
        assertEquals("Ligado", state(settings, R.id.boot_state))
        click(R.id.preview_row)
        assertEquals("Desligado", state(settings, R.id.preview_state))
        click(settings.categoriesTvRow)
        assertEquals("Tira em cima", hint(settings, settings.categoriesTvRow))
        val rail = listOf(R.id.rail_home, R.id.rail_live, R.id.rail_movies, R.id.rail_series, R.id.rail_favourites,
            R.id.rail_recent, R.id.rail_search, R.id.rail_settings).map { settings.findViewById<View>(it) }
        assertEquals(8, rail.count { it.visibility == View.VISIBLE })
        assertTrue(rail[7].isSelected)
        // Each of the first seven rail entries is clicked and its intent summed up as
        // class:mainDestination:openSearch, with null or false where the extra is absent.
        val opened = rail.take(7).map { item ->
            item.performClick()
            started().let { it.component!!.className.substringAfterLast('.') + ":" + it.getStringExtra("mainDestination") + ":" + it.getBooleanExtra("openSearch", false) }
        }
        assertEquals(listOf("MainActivity:home:false", "LiveActivity:null:false", "MainActivity:movies:false", "MainActivity:series:false",
            "MainActivity:favourites:false", "MainActivity:recent:false", "MainActivity:home:true"), opened)
        rail[7].performClick()
        assertTrue(settings.findViewById<View>(R.id.vpn_toggle_row).isFocused)  // the build offers the gate's VPN
    }
}
