package unnamed

import android.content.Context
import android.widget.Toast

/**
 * Shows [text] as a long toast the first time [key] is seen, and remembers in the player
 * preferences that it was shown, so the tip never repeats for this install.
 */
fun Context.showTipOnce(prefs: PlayerSettings, key: String, text: String) {
    val prefKey = "tip_shown_$key"
    if (prefs.prefs.getBoolean(prefKey, false)) return
    prefs.prefs.edit().putBoolean(prefKey, true).apply()
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

/** Same as [showTipOnce], for callers that pass the context explicitly. */
fun showHintOnce(context: Context, prefs: PlayerSettings, key: String, text: String) {
    context.showTipOnce(prefs, key, text)
}
