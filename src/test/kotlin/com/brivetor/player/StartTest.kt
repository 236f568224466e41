/*
 * Checks a cold start with no saved credentials. The launcher intent resolves to SplashActivity,
 * the splash opens LoginActivity, and pressing enter with both fields empty shows the prompt
 * asking for user and password. No servers are needed here, so the test idles the main looper
 * directly instead of polling with waitFor.
 */
package com.brivetor.player

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherWithoutCredentialsOpensLoginWhichAsksForBothFields() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(PlayerApplication::class.java, app.javaClass)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // One idle of the main looper lets the splash finish routing before its started activity
        // is read. Without it, nextStartedActivity could still be null.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        login.findViewById<Button>(R.id.enter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Introduza o utilizador e a palavra-passe.", login.findViewById<TextView>(R.id.message).text.toString())
    }
}
