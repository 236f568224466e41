/*
 * Exercises the detail screen for films and series. openDetail logs in as demo, clears the
 * in-memory catalogue, finds the item in CatalogCache and starts DetailActivity with the extras
 * the main screen passes. Progress, watched flags and favourites are written straight through
 * ActivityNavigator. back then replays pause and resume so the screen picks them up, and started
 * waits for the next intent the screen launches. Files under standIns.panelData and library state
 * that the screen should see on its first load are changed before or during openDetail.
 */
package com.brivetor.player

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.brivetor.player.ui.DetailActivity
import com.brivetor.player.ui.LoginActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.play.player.R
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.app.AlertDialog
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
import unnamed.PlaybackQueueCache
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    @get:Rule
    val standIns = StandIns()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Launcher → Splash → Login (demo) → Splash → Main, then the detail screen of [id] opened as the main screen's glue opens it. */
    private fun openDetail(kind: ContentType, id: String, loggedIn: () -> Unit = {}): DetailActivity {
        CatalogCache.memoryCache.clear() // a fresh process: no catalogue of an earlier test in memory
        val login = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) as LoginActivity
        login.findViewById<EditText>(R.id.user).setText("demo")
        login.findViewById<EditText>(R.id.pass).setText("demo123")
        login.findViewById<Button>(R.id.enter).performClick()
        val main = next(next(login))
        // Runs after login but before the detail screen opens, so anything it writes is there when
        // the screen first loads.
        loggedIn()
        // Matches on itemId; an id missing from the catalogue fails here with
        // NoSuchElementException rather than later in the screen.
        val item = CatalogCache(app, "demo").get(kind)!!.items.map { it as ListItem }.first { it.itemId == id }
        main.startActivity(
            Intent(main, DetailActivity::class.java).putExtra("id", item.id).putExtra("name", item.name)
                .putExtra("icon", item.icon).putExtra("kind", item.kind.name)
                .putExtra("extension", item.extension).putExtra("categoryId", item.categoryId)
        )
        return next(main) as DetailActivity
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Reads the label of one row view, such as an episode or a related title.
     */
    private fun text(row: View) = row.findViewById<TextView>(R.id.label).text.toString()

    private fun started(from: Activity): Intent {
        // The screen may start the next activity only after background work, so this polls until
        // one is queued. nextStartedActivity also removes it, so the following call waits for the
        // next start.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** The user comes back to [activity] from the player. */
    private fun back(activity: Activity) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pause and resume run on the same instance without recreating it; the button label and
        // watched bar only change after this, so the screen refreshes on resume.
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
        // With no saved progress the film starts from 0.
        assertEquals(0L, play.getLongExtra("resumeFrom", -1))

        // 5,430,000 ms is 90.5 minutes, so the label below reads 1h 30m, the saved position in
        // whole minutes.
        ActivityNavigator(app).updateProgress(detail.item, 5_430_000, 6_120_000)
        back(detail)
        assertEquals("Continuar · 1h 30m", text(detail, R.id.btn_play_label))
        detail.findViewById<android.view.View>(R.id.btn_play).performClick()
        assertEquals(5_430_000L, started(detail).getLongExtra("resumeFrom", -1))
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodesAnEpisodePlaysWithItsQueueAndLongPressMarksItSeen() {
        val detail = openDetail(ContentType.SERIES, "301")
        val seasons = detail.findViewById<LinearLayout>(R.id.seasons)
        val episodes = detail.findViewById<LinearLayout>(R.id.episodes)
        waitFor { seasons.childCount == 2 }
        assertEquals(listOf("Temporada 1", "Temporada 2"), (0..1).map { (seasons.getChildAt(it) as TextView).text.toString() })
        // The first season is selected and its episodes are listed without a tap.
        assertTrue(seasons.getChildAt(0).isSelected)
        assertEquals(listOf("1. Episódio 1", "2. Episódio 2"), (0..1).map { text(episodes.getChildAt(it) as View) })
        assertEquals("Dica: mantenha premido um episódio para o marcar como visto.", ShadowToast.getTextOfLatestToast())

        episodes.getChildAt(1).performClick()
        val play = started(detail)
        assertEquals("${standIns.panelUrl}/series/demo/demo123/3012.mp4", play.getStringExtra("url"))
        assertEquals("Cidade Noturna · 2. Episódio 2", play.getStringExtra("title"))
        // Episode 2 is the second entry of the season's queue, so its index is 1.
        assertEquals(1, play.getIntExtra("queueIndex", -1))
        val token = play.getStringExtra("playbackQueueToken")!!
        assertEquals(listOf("3011", "3012"), PlaybackQueueCache.cache[token]!!.items.map { it.itemId })
        // The player of a later start finds the same queue, in the same order, in its file.
        waitFor { File(app.cacheDir, "playback-queue/$token.json.gz").exists() }
        // With the memory cache cleared, loadQueue has to read the gzip file written under the
        // cache directory.
        PlaybackQueueCache.cache.clear()
        assertEquals(listOf("3011", "3012"), PlaybackQueueCache.loadQueue(app, token)!!.map { it.itemId })

        val seen = episodes.getChildAt(0).findViewById<View>(R.id.seen)
        assertEquals(View.GONE, seen.visibility)
        // A long press marks the episode seen and shows its tick at once, with no reload.
        episodes.getChildAt(0).performLongClick()
        assertEquals(View.VISIBLE, seen.visibility)
        assertEquals("Marcado como visto", ShadowToast.getTextOfLatestToast())
        seasons.getChildAt(1).performClick()
        assertEquals(listOf("1. Episódio 1"), listOf(text(episodes.getChildAt(0))))
        assertTrue(seasons.getChildAt(1).isSelected)
        assertEquals("Marcado como visto", ShadowToast.getTextOfLatestToast()) // the hint shows once

        // Episode 1 is now seen, so play goes to the next unseen one, 3012, at index 1.
        click(detail, R.id.btn_play)
        val next = started(detail)
        assertEquals("3012", next.getStringExtra("streamId"))
        assertEquals(1, next.getIntExtra("queueIndex", -1))
    }

    @Test
    fun theWatchedBarFollowsSavedProgressAndTheFavouriteToggleUsesTheListPicker() {
        val detail = openDetail(ContentType.MOVIE, "201")
        waitFor { text(detail, R.id.plot).isNotEmpty() }
        val bar = detail.findViewById<ProgressBar>(R.id.watched)
        assertEquals(View.GONE, bar.visibility)
        val library = ActivityNavigator(app)
        library.updateProgress(detail.item, 1_530_000, 6_120_000)
        back(detail)
        assertEquals(View.VISIBLE, bar.visibility)
        // 1,530,000 of 6,120,000 ms is a quarter, so the bar reads 25.
        assertEquals(25, bar.progress)

        assertEquals("Adicionar aos favoritos", text(detail, R.id.btn_favourite_label))
        // With no named lists stored, the button toggles the favourite straight away.
        click(detail, R.id.btn_favourite)
        assertEquals("Remover dos favoritos", text(detail, R.id.btn_favourite_label))
        assertTrue(library.isFavourite(detail.item))
        click(detail, R.id.btn_favourite)
        assertEquals("Adicionar aos favoritos", text(detail, R.id.btn_favourite_label))
        assertFalse(library.isFavourite(detail.item))

        // Once named lists exist, the button opens a picker instead; position 1 is Domingo, which
        // is stored as the list of the first favourite.
        library.preferences.edit().putString("fav_lists", "[\"Noite\", \"Domingo\"]").commit()
        click(detail, R.id.btn_favourite)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.listView.performItemClick(null, 1, 1)
        assertEquals("Remover dos favoritos", text(detail, R.id.btn_favourite_label))
        assertEquals("Domingo", library.loadJsonList("favourites")[0].optString("list"))
    }

    @Test
    fun theTrailerOpensOnYouTubeARelatedTitleOpensItsDetailsBackClosesAndNoIdCloses() {
        // Rewritten before login so the detail fetch returns a trailer id and the film list gains
        // 203 in category 10, which the related row then shows.
        File(standIns.panelData, "vod_info.json").apply { writeText(readText().replaceFirst("\"youtube_trailer\": \"\"", "\"youtube_trailer\": \"abc123\"")) }
        File(standIns.panelData, "streams_vod.json").apply {
            writeText(readText().replaceFirst("[", "[{\"num\": 3, \"name\": \"Fuga Final\", \"stream_type\": \"movie\", \"stream_id\": 203, \"stream_icon\": \"\", \"added\": \"1700004000\", \"category_id\": \"10\", \"container_extension\": \"mkv\"},"))
        }
        val detail = openDetail(ContentType.MOVIE, "201") {
            // Marked watched inside loggedIn so the related row's seen badge is on at its first
            // draw.
            ActivityNavigator(app).setWatched(ListItem("203", "Fuga Final", "", ContentType.MOVIE, "mkv", 0, 0L, "10", 3), true)
        }
        waitFor { detail.findViewById<View>(R.id.btn_trailer).visibility == View.VISIBLE }
        click(detail, R.id.btn_trailer)
        val trailer = started(detail)
        assertEquals(Intent.ACTION_VIEW, trailer.action)
        // The trailer id is put into a YouTube watch link and opened with ACTION_VIEW.
        assertEquals("https://www.youtube.com/watch?v=abc123", trailer.dataString)

        val related = detail.findViewById<LinearLayout>(R.id.related_items)
        waitFor { related.childCount == 1 }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.related_title).visibility)
        assertEquals("Fuga Final", text(related.getChildAt(0)))
        assertEquals(View.VISIBLE, related.getChildAt(0).findViewById<View>(R.id.seen_badge).visibility)
        assertEquals(View.GONE, related.getChildAt(0).findViewById<View>(R.id.new_badge).visibility)
        related.getChildAt(0).performClick()
        val other = next(detail) as DetailActivity
        assertEquals("Fuga Final", text(other, R.id.title))
        // The related title's own extension reaches the new detail screen.
        assertEquals("mkv", other.item.extension)

        click(other, R.id.btn_back)
        assertTrue(other.isFinishing)
        // Android goes from onCreate straight to onDestroy after finish() there, so only create runs.
        detail.startActivity(Intent(detail, DetailActivity::class.java).putExtra("name", "Sem id"))
        assertTrue(Robolectric.buildActivity(DetailActivity::class.java, started(detail)).create().get().isFinishing)
    }

    @Test
    fun playPicksTheEpisodeInProgressElseTheFirstUnseenOneAcrossSeasonsNeverAnotherSeries() {
        val detail = openDetail(ContentType.SERIES, "301")
        waitFor { detail.findViewById<LinearLayout>(R.id.seasons).childCount == 2 }
        val library = ActivityNavigator(app)
        // Episodes of all seasons in order: 3011 and 3012 of season 1, then season 2's.
        val episodes = detail.seasons.flatMap { it.items }
        library.setWatched(episodes[0], true)
        library.setWatched(episodes[1], true)
        // Progress saved on an episode of another series, 999, must never be picked.
        library.updateProgress(ListItem("999", "Outra série", "", ContentType.EPISODE, "mp4", 0, 0L, "", 0), 600_000, 2_000_000)
        back(detail)
        assertEquals("Ver", text(detail, R.id.btn_play_label))
        click(detail, R.id.btn_play)
        var play = started(detail)
        // Both season 1 episodes are seen, so play moves on to 3021, the first episode of season
        // 2, at index 0 of its queue.
        assertEquals("3021", play.getStringExtra("streamId"))
        assertEquals(0, play.getIntExtra("queueIndex", -1))

        library.setWatched(episodes[0], false)
        library.setWatched(episodes[1], false)
        library.updateProgress(episodes[1], 2_700_000, 3_000_000)
        back(detail)
        // 2,700,000 ms is 45 minutes, so the label reads 45m, and 2,700,000 of 3,000,000 ms fills
        // the bar to 90.
        assertEquals("Continuar · 45m", text(detail, R.id.btn_play_label))
        assertEquals(90, detail.findViewById<ProgressBar>(R.id.watched).progress)
        click(detail, R.id.btn_play)
        play = started(detail)
        assertEquals("3012", play.getStringExtra("streamId"))
        assertEquals(2_700_000L, play.getLongExtra("resumeFrom", -1))
        assertEquals(1, play.getIntExtra("queueIndex", -1))
    }
}
