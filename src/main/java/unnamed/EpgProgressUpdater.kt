/*
 * Runs an endless loop that stops only when its coroutine is cancelled during the delay. Every 15
 * s it moves the now indicator and, for today only, recomputes each visible program cell's
 * progress width from its TagInfo.
 */
package unnamed

import com.brivetor.player.ui.EpgActivity
import kotlinx.coroutines.delay

/**
 * Every 15 seconds refreshes [EpgActivity] and, while today is shown, resizes
 * the tagged cells of each visible row to the elapsed part of their time span.
 */
suspend fun EpgProgressUpdater(activity: EpgActivity) {
    while (true) {
        delay(15000L)
        activity.updateNowIndicator()
        if (activity.dayOffset == 0) {
            // now is in seconds and is compared directly with the TagInfo bounds.
            val now = System.currentTimeMillis() / 1000
            // Only rows currently attached to the list are visited; rows scrolled in later are
            // updated on the next tick.
            for (i in 0 until activity.list.childCount) {
                val programRow =
                    (activity.list.getChildViewHolder(activity.list.getChildAt(i)) as? ProgramRowHolder)?.programsContainer
                        ?: continue
                for (j in 0 until programRow.childCount) {
                    val cell = programRow.getChildAt(j)
                    val info = (cell.tag as? TagInfo) ?: continue
                    // Example: span 1800, now 450 past start, weight 400 gives 0.25 × 400 = 100
                    // px; span is at least 1 so the division never divides by zero, and width is
                    // never below 2 dp.
                    val span = (info.endMillis - info.startMillis).coerceAtLeast(1L)
                    val elapsed = (now - info.startMillis).coerceIn(0L, span).toFloat()
                    val width =
                        ((elapsed / span.toFloat()) * info.weight).toInt().coerceAtLeast(activity.dpToPx(2f).toInt())
                    // Layout params are reassigned only when the width changes, which avoids a new
                    // layout pass for unchanged cells.
                    if (cell.layoutParams.width != width) {
                        cell.layoutParams = cell.layoutParams.apply { this.width = width }
                    }
                }
            }
        }
    }
}
