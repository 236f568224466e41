/*
 * Handles focus changes for several kinds of view and picks the behaviour from the integer kind
 * given at construction. In each case first and second are cast to the types that case expects, so
 * a mismatched pair throws ClassCastException on the first focus change. Poster items and channel
 * rows grow slightly when focused and go back to scale 1 when they lose it. Poster items grow and
 * lift more on TV devices. Other kinds pass focus on to a shared flag and callback, to a
 * circle-button styler, or to the player's focus styling and delayed label.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.player.ui.MultiViewActivity
import com.brivetor.player.ui.PlayerActivity
import kotlin.jvm.internal.Ref

/**
 * Focus listener shared by several screens; [kind] selects what [first] and
 * [second] hold and how a focus change is handled.
 */
class FocusHandler(
    val first: Any,
    val second: Any,
    val kind: Int,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, focused: Boolean) {
        when (kind) {
            0 -> {
                // Poster item: scale and lift on focus, then report the position
                val p = first as PosterAdapter
                val g = second as PosterViewHolder
                val k = v!!; val inFocus = focused
                // A holder not bound to an adapter position reports a negative value, so the
                // callback gets index 0 instead.
                val pos = if (g.bindingAdapterPosition >= 0) g.bindingAdapterPosition else 0
                
                // 1. TV detection
                val uiModeManager = k.context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                val pm = k.context.packageManager
                // Any one of the three checks is enough to treat the device as a TV.
                val isTv = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION || 
                           pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                           pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)

                // For example, a focused poster grows 5.5% on TV but only 1.8% elsewhere, and it
                // returns to 1 on blur.
                val scale = if (inFocus) {
                    if (isTv) 1.055f else 1.018f
                } else 1f
                
                k.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(if (inFocus) 95 else 80)
                    .start()
                
                k.elevation = if (inFocus) {
                    if (isTv) 12f else 5f
                } else 0f

                if (inFocus) {
                    p.onPositionFocused.invoke(pos)
                    // Let the parent bring the focused item into view
                    k.parent?.requestChildFocus(k, k)
                }
            }
            1 -> {
                // Hand focus off once the screen is ready
                val b = first as Ref.BooleanRef
                val ck = second as LeaveTopProvider
                val hasFocus = focused
                // Focus alone does nothing until whoever shares the BooleanRef sets its element to
                // true, so hand-off can be enabled later without replacing the listener.
                if (hasFocus && b.element) ck.leaveTop()
            }
            2 -> {
                // Channel row: report the focused item and scale slightly
                val g = first as ChannelViewHolder
                val cq = second as LiveChannelAdapter
                val k = v!!; val inFocus = focused
                if (inFocus) {
                    val pos = g.bindingAdapterPosition
                    // Skipping NO_POSITION avoids calling getItem(-1), but the scale animation
                    // still runs.
                    if (pos != RecyclerView.NO_POSITION) cq.onItemFocused(cq.getItem(pos))
                    k.animate().scaleX(1.012f).scaleY(1.012f).setDuration(75).start()
                } else {
                    k.animate().scaleX(1f).scaleY(1f).setDuration(65).start()
                }
            }
            3 -> {
                val view = first as TextView
                val activity = second as MultiViewActivity
                val focus = focused
                MultiViewActivity.styleCircleButton(view, activity, focus)
            }
            else -> {
                val activity = first as PlayerActivity
                val source = second as String
                val view = v!!; val hasFocus = focused
                FocusHelper.applyFocus(view, hasFocus)
                // Only gaining focus schedules the label, which appears 1050 ms later with source.
                if (hasFocus) {
                    activity.showLabelDelayed(1050L, source)
                }
            }
        }
    }
}
