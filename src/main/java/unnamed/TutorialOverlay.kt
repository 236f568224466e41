package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Guided tour drawn over an activity's content: the screen is dimmed, the view a step points at
 * gets a frame, and a card shows the step's text with "Saltar" and "Seguinte" (the last step shows
 * [doneLabel]). [onFinished] gets true when the last step was reached, false when skipped or
 * dismissed. On TV the card's button takes focus so the remote drives the tour.
 */
class TutorialOverlay(
    val activity: Activity,
    val tv: Boolean,
    val steps: List<TutorialStep>,
    val doneLabel: String,
    val onFinished: (Boolean) -> Unit,
) {
    var isActive = false
        private set
    var index = 0
        private set

    private var root: FrameLayout? = null
    private val frame = View(activity)
    private val card = LinearLayout(activity)
    private val text = TextView(activity)
    private val counter = TextView(activity)
    private val next = Button(activity)
    private val skip = Button(activity)

    private fun dp(value: Int): Int = (value * activity.resources.displayMetrics.density).toInt()

    fun show() {
        if (isActive || steps.isEmpty()) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val overlay = FrameLayout(activity)
        overlay.setBackgroundColor(Color.argb(0xA0, 0, 0, 0))
        // Taps on the dimmed area do not reach the screen below, except on interactive steps.
        overlay.setOnTouchListener { _, _ -> !currentStep().interactive }
        frame.background = GradientDrawable().apply {
            setStroke(dp(3), Color.WHITE)
            cornerRadius = dp(8).toFloat()
            setColor(Color.TRANSPARENT)
        }
        overlay.addView(frame, FrameLayout.LayoutParams(0, 0))

        card.orientation = LinearLayout.VERTICAL
        val pad = dp(16)
        card.setPadding(pad, pad, pad, pad)
        card.background = GradientDrawable().apply {
            cornerRadius = dp(12).toFloat()
            setColor(Color.rgb(0x22, 0x22, 0x22))
        }
        text.setTextColor(Color.WHITE)
        text.textSize = if (tv) 18f else 15f
        counter.setTextColor(Color.LTGRAY)
        counter.textSize = if (tv) 14f else 12f
        val buttons = LinearLayout(activity)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        skip.text = "Saltar"
        skip.setOnClickListener { finish(false) }
        next.setOnClickListener { advance() }
        buttons.addView(skip)
        buttons.addView(next)
        card.addView(counter)
        card.addView(text)
        card.addView(buttons)
        val width = minOf(activity.resources.displayMetrics.widthPixels - dp(32), dp(if (tv) 560 else 420))
        overlay.addView(card, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))

        content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root = overlay
        isActive = true
        index = 0
        bindStep()
    }

    private fun currentStep(): TutorialStep = steps[index.coerceIn(0, steps.lastIndex)]

    /** First target of the step that is on screen now. */
    private fun targetView(step: TutorialStep): View? =
        step.targetIds.asSequence()
            .filter { it != 0 && it != View.NO_ID }
            .mapNotNull { activity.findViewById<View>(it) }
            .firstOrNull { it.isShown }

    private fun bindStep() {
        val overlay = root ?: return
        val step = currentStep()
        text.text = step.text
        counter.text = "${index + 1} / ${steps.size}"
        next.text = if (index == steps.lastIndex) doneLabel else "Seguinte"
        step.action?.invoke()
        val target = targetView(step)
        frame.visibility = View.GONE
        if (target != null) {
            target.requestRectangleOnScreen(Rect(0, 0, target.width, target.height), true)
            // Measured after the scroll has been laid out.
            overlay.post { placeFrame(overlay, target) }
        }
        if (tv) next.requestFocus()
    }

    private fun placeFrame(overlay: FrameLayout, target: View) {
        if (!isActive) return
        val origin = IntArray(2)
        val at = IntArray(2)
        overlay.getLocationInWindow(origin)
        target.getLocationInWindow(at)
        val margin = dp(4)
        val lp = frame.layoutParams as FrameLayout.LayoutParams
        lp.width = target.width + 2 * margin
        lp.height = target.height + 2 * margin
        lp.leftMargin = at[0] - origin[0] - margin
        lp.topMargin = at[1] - origin[1] - margin
        frame.layoutParams = lp
        frame.visibility = View.VISIBLE
        // The card goes to the half of the screen the target is not in.
        val cardLp = card.layoutParams as FrameLayout.LayoutParams
        val targetCentre = lp.topMargin + lp.height / 2
        cardLp.gravity = Gravity.CENTER_HORIZONTAL or (if (targetCentre > overlay.height / 2) Gravity.TOP else Gravity.BOTTOM)
        cardLp.topMargin = dp(24)
        cardLp.bottomMargin = dp(24)
        card.layoutParams = cardLp
    }

    private fun advance() {
        if (!isActive) return
        if (index >= steps.lastIndex) {
            finish(true)
            return
        }
        index++
        bindStep()
    }

    private fun finish(completed: Boolean) {
        if (!isActive) return
        dismiss()
        onFinished(completed)
    }

    /** Removes the overlay without reporting; the caller decides what to report. */
    fun dismiss() {
        val overlay = root ?: return
        (overlay.parent as? ViewGroup)?.removeView(overlay)
        root = null
        isActive = false
    }

    /**
     * Keys reach the overlay before the screen. Confirm keys advance the tour unless the focus is
     * on one of the card's buttons (which handle them) or the step lets the user act on the
     * highlighted view. Other keys go on to the views.
     */
    fun onKeyEvent(event: KeyEvent): Boolean {
        if (!isActive) return false
        val confirm = event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER
        if (!confirm) return false
        val focus = activity.currentFocus
        if (focus === next || focus === skip) return false
        if (currentStep().interactive) return false
        if (event.action == KeyEvent.ACTION_UP) advance()
        return true
    }
}
