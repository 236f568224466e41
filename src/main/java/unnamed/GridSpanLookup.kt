package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.recyclerview.widget.GridLayoutManager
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
) : GridLayoutManager.SpanSizeLookup() {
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
                ) a.defaultSpan else 1
            }
            1 -> {
                val a = target as MainActivity
                val t = a.adapter.getRowType(position)
                return if (t == 0 ||
                    t == 1
                ) a.defaultSpan else 1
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

/**
 * Poster columns for the custom-menu grid: the number of ~150 dp (TV), ~130 dp (landscape) or
 * ~110 dp (portrait) posters, scaled by the icon-size setting, that fit the screen width, moved to
 * the nearest divisor of the activity's columnWidth so every poster gets a whole number of spans.
 */
fun pickClosestStep(activity: CustomMenuActivity, isTv: Boolean, landscape: Boolean): Int {
    val metrics = activity.resources.displayMetrics
    val widthDp = metrics.widthPixels / metrics.density
    val posterDp = (if (isTv) 150f else if (landscape) 130f else 110f) * ThemeColors.getSizeScale(activity)
    val wanted = (widthDp / posterDp).coerceAtLeast(2f)
    val steps = (2..activity.columnWidth).filter { activity.columnWidth % it == 0 && it <= 12 }
    return steps.minByOrNull { kotlin.math.abs(it - wanted) } ?: 1
}
