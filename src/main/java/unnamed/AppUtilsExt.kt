package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brivetor.player.ui.CustomMenuActivity

/** Extension form of [AppUtils.wrapWithFontScale] (SettingsActivity). */
fun Context.wrapWithFontScale(): Context = AppUtils.wrapWithFontScale(this)

/** Body of [AppUtils.openMenuIfPresent]: the custom menu's first node of [type], opened at its id. */
fun openCustomMenuSection(activity: Activity, username: String, type: ContentType): Boolean {
    val menu = CoreUtils.loadCustomMenu(activity, username) ?: return false
    val node = menu.nodes.firstOrNull { it.type == type } ?: return false
    activity.startActivity(Intent(activity, CustomMenuActivity::class.java).putExtra("menu_root", node.id))
    return true
}
