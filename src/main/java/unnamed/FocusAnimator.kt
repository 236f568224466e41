/*
 * Gives a view a focus look chosen by the variant number fixed at construction. Some variants
 * animate a scale-up and raise elevation, while others cancel any running animation and set scale
 * and alpha at once. Any unlisted variant falls back to FocusHelper. Variants 0 and 6 size their
 * zoom by device type through focusedScale.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.View

class FocusAnimator(
    private val variant: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (variant) {
            0 -> {
                // Losing focus always returns the scale to 1, while gaining focus uses 1.018 on a
                // TV-like device and 1.008 elsewhere; growing takes 90 ms and shrinking 75 ms.
                val scale = if (hasFocus) focusedScale(view) else 1f
                view.animate().scaleX(scale).scaleY(scale).setDuration(if (!hasFocus) 75 else 90).start()
                view.elevation = if (!hasFocus) 0f else 3f
            }
            1 -> {
                val scale = if (!hasFocus) 1f else 1.055f
                view.animate().scaleX(scale).scaleY(scale).setDuration(90).start()
            }
            2 -> {
                // Cancelling first keeps an earlier animated scale from overwriting the values set
                // directly below.
                view.animate().cancel()
                view.scaleX = if (hasFocus) 1.03f else 1f
                view.scaleY = if (hasFocus) 1.03f else 1f
                view.alpha = if (!hasFocus) 0.9f else 1f
            }
            3 -> {
                view.animate().cancel()
                view.scaleX = if (hasFocus) 1.03f else 1f
                view.scaleY = if (hasFocus) 1.03f else 1f
                view.alpha = if (!hasFocus) 0.9f else 1f
            }
            4 -> {
                view.animate().cancel()
                // Focus has no effect in this variant, which keeps the view at full size either
                // way.
                view.scaleX = 1f
                view.scaleY = 1f
            }
            5 -> {
                view.animate().cancel()
                view.scaleX = if (hasFocus) 1.035f else 1f
                view.scaleY = if (!hasFocus) 1f else 1.035f
                view.alpha = if (!hasFocus) 0.88f else 1f
            }
            6 -> {
                val scale = if (!hasFocus) 1f else focusedScale(view)
                view.animate().scaleX(scale).scaleY(scale).setDuration(if (hasFocus) 90 else 75).start()
                view.elevation = if (hasFocus) 3f else 0f
            }
            7 -> {
                view.scaleX = 1f
                view.scaleY = 1f
                view.alpha = if (!hasFocus) 0.9f else 1f
            }
            else -> FocusHelper.applyFocus(view, hasFocus)
        }
    }

    // Stronger zoom on TV devices, a subtle one elsewhere
    private fun focusedScale(view: View): Float {
        val context: Context = view.context
        val manager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val packageManager = context.packageManager
        // The device counts as TV when any one check says so: the UI mode type, the leanback
        // feature or the television feature.
        return if (manager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION &&
            !packageManager.hasSystemFeature("android.software.leanback") &&
            !packageManager.hasSystemFeature("android.hardware.type.television")
        ) 1.008f else 1.018f
    }
}
