package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView
import coil.request.ImageRequest

/**
 * Shows the image at [url] as this TextView's start drawable, [sizeDp] square; a blank URL
 * clears it. The view's tag keeps the URL last asked for, so a late image for a recycled row is
 * dropped.
 */
fun TextView.applyLogo(url: String?, sizeDp: Int) {
    val view = this
    view.setTag(com.play.player.R.id.name, url)
    if (url.isNullOrBlank()) {
        view.setCompoundDrawablesRelative(null, null, null, null)
        return
    }
    val px = (sizeDp * view.resources.displayMetrics.density).toInt()
    val request = ImageRequest.Builder(view.context)
        .data(url)
        .size(px, px)
        .target(
            onSuccess = { drawable: Drawable ->
                if (view.getTag(com.play.player.R.id.name) == url) {
                    drawable.setBounds(0, 0, px, px)
                    view.setCompoundDrawablesRelative(drawable, null, null, null)
                    view.compoundDrawablePadding = (8 * view.resources.displayMetrics.density).toInt()
                }
            },
        )
        .build()
    ThemeColors.getImageLoader(view.context).enqueue(request)
}
