package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap

/** D-pad focus helpers for TV screens. */
object FocusHelper {
    /** TV activities already inset by PlayerApplication (weak keys: finished ones drop out). */
    @JvmField
    val tvActivities: MutableMap<Activity, Boolean> = WeakHashMap()

    /** Gives the first focusable view of [content] the focus when nothing inside has it. */
    @JvmStatic
    fun focusContent(content: ViewGroup) {
        if (content.findFocus() == null) content.requestFocus(View.FOCUS_DOWN)
    }

    /** Default focus style: a slight zoom while focused. */
    @JvmStatic
    fun applyFocus(view: View, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.04f else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(90).start()
    }

    /** The live preview (a second player) is not offered on low-RAM devices. */
    @JvmStatic
    fun blocksPreview(activity: Activity): Boolean {
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return am.isLowRamDevice
    }
}
