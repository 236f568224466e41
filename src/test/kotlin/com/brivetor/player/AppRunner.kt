package com.brivetor.player

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.play.player.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the app as a person would start it, not a test (Surefire's default includes leave it out):
 * the launcher intent from the manifest, then every screen the app opens in turn. With
 * -Dapp.login=user:password it types the credentials into the login screen and presses its button.
 * Prints each screen's visible texts and saves the last one as target/app-screen.png.
 *
 *   mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.login=user:pass]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var last: Activity? = null
        var loggedIn = false
        var hops = 0
        // An intent without a component is a system request (the notification permission): shown, not opened.
        while (intent?.component != null && hops++ < 6) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            val login = System.getProperty("app.login").orEmpty()
            if (!loggedIn && login.contains(':') && activity.findViewById<View>(R.id.enter) != null) {
                loggedIn = true
                activity.findViewById<EditText>(R.id.user).setText(login.substringBefore(':'))
                activity.findViewById<EditText>(R.id.pass).setText(login.substringAfter(':'))
                activity.findViewById<View>(R.id.enter).performClick()
                settle()
            }
            println("== ${cls.simpleName}")
            texts(activity.window.decorView).forEach { println("  $it") }
            last = activity
            intent = shadowOf(activity).nextStartedActivity
        }
        intent?.takeIf { it.component == null }?.let { println("== asks: ${it.action}") }
        last?.let { save(it.window.decorView, File("target/app-screen.png")) }
    }

    // Lets the main looper and the app's background work (coroutines on IO) finish.
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun texts(v: View): List<String> =
        if (!v.isShown) emptyList()
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView && v.text.isNotEmpty() && v.transformationMethod is PasswordTransformationMethod) listOf("•".repeat(v.text.length))
        else if (v is TextView && v.text.isNotBlank()) listOf(v.text.toString())
        else emptyList()

    private fun save(view: View, file: File) {
        val w = view.width.takeIf { it > 0 } ?: 1080
        val h = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to ${file.absolutePath}")
    }
}
