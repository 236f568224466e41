package unnamed

import android.animation.ValueAnimator
import android.view.View
import androidx.media3.ui.DefaultTimeBar

/**
 * The kind picks how target is cast: 0 DefaultTimeBar, 1 FadeAnimation, 2 View width, other
 * FontCallbackHolder.
 */
class AnimationUpdateListener(
    private val kind: Int,
    private val target: Any?,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The view argument is ignored. Only the holder is kept, as kind 3.
     */
    constructor(holder: FontCallbackHolder, view: View) : this(3, holder)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // The scrubber scale is DefaultTimeBar's own state; a redraw picks up its animation.
            0 -> (target as DefaultTimeBar).invalidate()
            1 -> {
                val fade = target as FadeAnimation
                fade.fadeView.alpha = animation.animatedValue as Float
            }
            2 -> {
                val view = target as View
                val value = animation.animatedValue as Int
                view.layoutParams.apply {
                    // Reassigning layoutParams only on change avoids a layout pass for repeated
                    // values.
                    if (width != value) {
                        width = value
                        view.layoutParams = this
                    }
                }
            }
            else -> ((target as FontCallbackHolder).view.parent as View).invalidate()
        }
    }
}

/** The view a fade animation (kind 1 of [AnimationUpdateListener]) changes the alpha of. */
class FadeAnimation(val fadeView: View)
