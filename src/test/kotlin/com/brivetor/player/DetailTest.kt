package com.brivetor.player

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brivetor.player.ui.DetailActivity
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityNavigator
import unnamed.CatalogCache
import unnamed.ContentType
import unnamed.ListItem

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Launcher → Splash → Login (demo) → Splash → Main, then the detail screen of [id] opened as the main screen's glue opens it. */
    private fun openDetail(kind: ContentType, id: String): DetailActivity {
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        val main = next(next(login))
        val item = CatalogCache(app, "demo").get(kind)!!.items.map { it as ListItem }.first { it.itemId == id }
        main.startActivity(
            Intent(main, DetailActivity::class.java).putExtra("id", item.id).putExtra("name", item.name)
                .putExtra("icon", item.icon).putExtra("kind", item.kind.name)
                .putExtra("extension", item.extension).putExtra("categoryId", item.categoryId)
        )
        return next(main) as DetailActivity
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun started(from: Activity): Intent {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** The user comes back to [activity] from the player. */
    private fun back(activity: Activity) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.runOnMainSync { instrumentation.callActivityOnPause(activity); instrumentation.callActivityOnResume(activity) }
    }

    @Test
    fun aFilmsDetailsLoadAndPlayStartsThePlayerOrResumesFromTheSavedPosition() {
        val detail = openDetail(ContentType.MOVIE, "201")
        waitFor { text(detail, R.id.plot).isNotEmpty() }
        assertEquals("A Grande Fuga", text(detail, R.id.title))
        assertEquals("Três amigos tentam sair da cidade antes do amanhecer.", text(detail, R.id.plot))
        waitFor { detail.findViewById<ImageView>(R.id.poster).drawable != null }
        assertEquals("Ver", text(detail, R.id.btn_play_label))
        detail.findViewById<android.view.View>(R.id.btn_play).performClick()
        val play = started(detail)
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals("${standIns.panelUrl}/movie/demo/demo123/201.mp4", play.getStringExtra("url"))
        assertEquals(0L, play.getLongExtra("resumeFrom", -1))

        ActivityNavigator(app).updateProgress(detail.item, 5_430_000, 6_120_000)
        back(detail)
        assertEquals("Continuar · 1h 30m", text(detail, R.id.btn_play_label))
        detail.findViewById<android.view.View>(R.id.btn_play).performClick()
        assertEquals(5_430_000L, started(detail).getLongExtra("resumeFrom", -1))
    }
}
