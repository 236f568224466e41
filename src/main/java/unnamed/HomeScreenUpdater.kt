/*
 * Rebuilds the home screen for one page by loading the home payload off the main thread, then
 * building carousel rows and installing them into the activity's views. Rows come in a fixed
 * order: the locally held lists first (continue watching, recent live, favourites), then the
 * payload's personalised, movie and series lists. Any empty list is skipped. The result is applied
 * only if the activity is still on the same page and in the foreground.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeScreenUpdater(private val pageIndex: Int, private val activity: MainActivity, private val continueWatching: List<*>, private val recentLive: ArrayList<*>, private val favourites: List<*>, private val catalog: ListItem?) {

    public suspend fun update() {
        // withContext runs the load on the IO dispatcher, then resumes in the caller's context,
        // where the view changes below happen.
        val rr = withContext(Dispatchers.IO) { loadHomePayload(activity, catalog) }
        val currentPage = activity.currentPageIndex
        // If the page changed or the activity left the foreground during the load, the result is
        // dropped and no view is touched.
        if (pageIndex == currentPage && activity.isForeground) {

            val rows = mutableListOf<CarouselRow>()

            if (continueWatching.isNotEmpty()) {
                rows.add(
                    CarouselRow(
                        "Continuar a ver",
                        items = continueWatching,
                        isResumeRow = true,
                        dedupeKey = "continue"
                    )
                )
            }

            if (recentLive.isNotEmpty()) {
                rows.add(
                    CarouselRow(
                        "Voltar à TV",
                        items = recentLive,
                        type = ContentType.LIVE,
                        dedupeKey = "recent_live"
                    )
                )
            }

            if (favourites.isNotEmpty()) {
                rows.add(
                    CarouselRow(
                        "Favoritos",
                        items = favourites,
                        dedupeKey = "favourites"
                    )
                )
            }
            if (rr.personalised.isNotEmpty()) {
                rows.add(
                    CarouselRow(
                        "Recomendado para si",
                        items = rr.personalised,
                        isPersonalised = true
                    )
                )
            }
            if (rr.movies.isNotEmpty()) {
                rows.add(
                    CarouselRow(
                        "Filmes adicionados recentemente",
                        items = rr.movies,
                        isPersonalised = true
                    )
                )
            }
            if (rr.series.isNotEmpty()) {
                rows.add(
                    CarouselRow(
                        "Séries adicionadas recentemente",
                        items = rr.series,
                        isPersonalised = true
                    )
                )
            }

            activity.homeItems = rows
            with(activity) {
                loading.visibility = View.GONE
                // The empty message shows only when no list contributed a row.
                empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                if (rows.isEmpty()) empty.text = "A sua biblioteca aparecerá aqui assim que o catálogo estiver disponível."
                carousel.submitList(rows)
                // The layout manager and adapter are set again on every update, then the grid
                // scrolls back to the first row.
                grid.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                grid.adapter = carousel
                refreshBanner()
                grid.scrollToPosition(0)
            }
        }
    }
}
