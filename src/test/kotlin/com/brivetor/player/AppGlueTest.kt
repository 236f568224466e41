package com.brivetor.player

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brivetor.player.ui.LiveActivity
import com.brivetor.player.ui.MainActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import org.junit.Assert.assertEquals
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
import unnamed.CatalogCache
import unnamed.CompatHolder
import unnamed.ContentType
import java.io.File
import java.time.Duration

/** App glue of the main and live screens: list rows, D-pad moves, category logos and locks. */
@RunWith(RobolectricTestRunner::class)
class AppGlueTest {
    @get:Rule
    val standIns = StandIns()

    /** A fresh catalogue before, and none left for the next tests (this one's panel data differs). */
    @Before
    @After
    fun freshProcess() {
        CatalogCache.memoryCache.clear()
        CatalogCache.sessionCache.clear()
    }

    private fun main(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash)
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        return next(next(login)) as MainActivity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun dpadUpAndDownInTheMainListSkipHeadersAndLeaveTheTopRowForTheSearch() {
        val main = main()
        waitFor { main.homeItems.isNotEmpty() }
        main.findViewById<EditText>(R.id.search).setText("ci")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor { idle(); main.adapter.itemCount == 4 }
        // TV em direto, Canal Notícias 24, Séries (a header), Cidade Noturna.
        fun row(i: Int) = main.grid.findViewHolderForAdapterPosition(i)!!.itemView
        fun press(i: Int, key: Int) = row(i).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        row(1).requestFocus()
        assertTrue(press(1, KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(row(3).isFocused)
        assertTrue(press(3, KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(row(1).isFocused)
        // Films by category (no headers): up from the first row goes to the search field.
        main.clearSearch()
        main.openType(ContentType.MOVIE)
        waitFor { idle(); main.loading.visibility != 0 && main.adapter.itemCount > 0 && row(0).requestFocus() }
        // Robolectric keeps the activity's current focus apart from the views' own.
        shadowOf(main).setCurrentFocus(row(0))
        assertTrue(press(0, KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(main.search.isFocused)
    }

    @Test
    fun liveCategoriesShowTheLockOfAProtectedOneAndThePanelsLogo() {
        File(standIns.panelData, "categories_live.json").writeText("""[{"category_id": "1", "category_name": "Notícias"},
            {"category_id": "2", "category_name": "Desporto", "category_logo": "{base}/images/c2.png"}]""")
        val locks = CompatHolder(RuntimeEnvironment.getApplication(), "demo")
        (locks.value as android.content.SharedPreferences).edit().putString("pin_salt", Base64.encodeToString(ByteArray(16), 2))
            .putString("pin_hash", CompatHolder.hashWithSalt(ByteArray(16), "1234")).commit()
        locks.setLocked(setOf("LIVE:1"))
        val main = main()
        main.openLive()
        val live = next(main) as LiveActivity
        waitFor { live.allChannels.isNotEmpty() }
        // Guia TV, Rever TV, Todos, Notícias, Desporto: start and end drawables of a row.
        fun icons(i: Int) = (live.categoriesView.findViewHolderForAdapterPosition(i)!!.itemView as TextView).compoundDrawablesRelative
        assertEquals(listOf(null, null), icons(2).let { listOf(it[0], it[2]) })
        assertTrue(icons(3)[0] != null && icons(3)[2] == null)
        waitFor { idle(); icons(4)[0] is BitmapDrawable }
        assertNull(icons(4)[2])
    }
}
