package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.brivetor.player.ui.CustomMenuActivity
import com.brivetor.player.ui.MainActivity

/**
 * Span sizes for the grids of [MainActivity] ([kind] 0 and 1) and
 * [CustomMenuActivity] (any other [kind]):
 *  - MainActivity: rows of type 0 or 1 take `defaultSpan`, all others `library`.
 *  - CustomMenuActivity: movie/series items take `columnWidth` divided by
 *    `pickClosestStep(...)`, all others the full `columnWidth`.
 */
class GridSpanLookup(
    private val target: BaseActivity,
    private val kind: Int
) : SpanLookup() {
    /**
     * The cast in each branch must match kind; a target of the other activity type throws
     * ClassCastException.
     */
    override fun getSpanSize(position: Int): Int {
        when (kind) {
            0 -> {
                val a = target as MainActivity
                val t = a.adapter.getRowType(position)
                return if (t == 0 ||
                    t == 1
                ) a.defaultSpan else a.library
            }
            1 -> {
                val a = target as MainActivity
                val t = a.adapter.getRowType(position)
                return if (t == 0 ||
                    t == 1
                ) a.defaultSpan else a.library
            }
            else -> {
                val a = target as CustomMenuActivity
                if (a.adapter.isMovieOrSeries(position)) {
                    val mode = a.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                    val pm = a.packageManager
                    // Any one of the UI mode type, the leanback feature or the television feature
                    // marks the device as a TV.
                    val isTv = mode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                        pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                        pm.hasSystemFeature("android.hardware.type.television")

                    // Landscape only counts on devices that are not TVs
                    val orientation = !isTv &&
                        a.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

                    // Integer division drops the remainder; for example a columnWidth of 12 and a
                    // step of 5 gives a span of 2.
                    return a.columnWidth / pickClosestStep(a, isTv, orientation)
                }
                // Items that are not movies or series fill the whole row.
                return a.columnWidth
            }
        }
    }
}
