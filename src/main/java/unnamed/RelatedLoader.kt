/*
 * Loads related items on the IO dispatcher for DetailActivity. When any exist, it shows the
 * related section and fills its container with one small poster view per item. Each view gets a TV
 * or phone layout, a scaled size, a label, a poster, badge visibility, a pressed background from
 * the surface colour, a click action and a focus animator.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import coil.load
import com.brivetor.player.ui.DetailActivity
import com.play.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RelatedLoader(private val activity: DetailActivity) {
    suspend fun load() {
        val screen = activity
        val list = withContext(Dispatchers.IO) { loadRelated(screen) }
        // An empty result returns before any view is touched, so the section's visibility stays as
        // it was.
        if (list.isEmpty()) return
        screen.findViewById<TextView>(R.id.related_title).visibility = View.VISIBLE
        screen.findViewById<View>(R.id.related_scroll).visibility = View.VISIBLE
        val relatedContainer = screen.findViewById<LinearLayout>(R.id.related_items)
          // Clearing first keeps repeated loads from appending duplicate posters.
          relatedContainer.removeAllViews()
          list.forEach { item ->
              val layoutId =
                      if (screen.isTelevision()) R.layout.item_poster_small_tv
                      else R.layout.item_poster_small
              val itemLayout = LayoutInflater.from(screen).inflate(layoutId, relatedContainer, false)
              ThemeColors.scaleLayoutParams(ThemeColors.POSTER_8, itemLayout, ThemeColors.getSizeScale(screen))
              itemLayout.findViewById<TextView>(R.id.label).text = item.itemName
              val poster = itemLayout.findViewById<ImageView>(R.id.poster)
              // Blank icon URLs clear the image instead of starting a load.
              if (item.iconRes.isBlank()) poster.setImageDrawable(null)
                 else poster.load(item.iconRes)
              // The watched progress bar is hidden for every related item.
              itemLayout.findViewById<ProgressBar>(R.id.watched).visibility = View.GONE
              val newBadge = itemLayout.findViewById<View>(R.id.new_badge)
              val seenBadge = itemLayout.findViewById<View>(R.id.seen_badge)
              AppUtils.bindVisibility(seenBadge, null, item)
              screen.prefs.accentColor
              itemLayout.background = ThemeColors.createPressedDrawable(screen, screen.prefs.surfaceColor)
              itemLayout.setOnClickListener(ActionClickListener(screen, item, 2))
              itemLayout.onFocusChangeListener = FocusAnimator(1)
              relatedContainer.addView(itemLayout)
          }
    }
}
