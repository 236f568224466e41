/*
 * Shows a list of Category entries in a RecyclerView, inflating a TV or non-TV row layout and
 * giving each row a selector background built from mode and ThemeColors.primaryColor. A tap turns
 * the row's current adapter position back into an entry of items and passes that category to
 * onSelect. Binding sets the name text, adds a logo sized by device type, and shows the marker
 * view only when visibleCheck accepts the category.
 */
package unnamed

import android.app.UiModeManager
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.play.player.R

class CategoryAdapter2(
    val items: ArrayList<Category>,
    private val mode: Int,
    private val visibleCheck: (Category) -> Boolean,
    val onSelect: (Category) -> Unit,
) : RecyclerView.Adapter<CategoryViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (ThemeColors.isTelevision(parent.context)) {
                R.layout.item_player_category_tv
            } else {
                R.layout.item_player_category
            },
            parent,
            false,
        )
        val holder = CategoryViewHolder(view)
        view.background = ThemeColors.createSelectorDrawable(parent.context, mode, ThemeColors.primaryColor)
        // The position is read when the tap happens, not at bind time, so a recycled or moved row
        // still reports its current category; NO_POSITION, which a row being removed reports, is
        // ignored.
        view.setOnClickListener { holder.getAdapterPosition().takeIf { it != RecyclerView.NO_POSITION }?.let { onSelect(items[it]) } }
        return holder
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int,
    ) {
        val category = items[position]
        val name = category.name
        val nameView = holder.nameView
        nameView.text = name
        val context = holder.itemView.context
        // "uimode" is the string value of Context.UI_MODE_SERVICE.
        val uiModeManager = context.getSystemService("uimode") as UiModeManager
        val packageManager: PackageManager = context.packageManager
        // Larger logo on TV devices
        val logoSize = if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION &&
            !packageManager.hasSystemFeature("android.software.leanback") &&
            !packageManager.hasSystemFeature("android.hardware.type.television")
        ) {
            // 24 only when all three TV checks fail: the UI mode is not television and neither the
            // leanback nor the television feature is present; any one of them gives 28.
            24
        } else {
            28
        }
        // No lock; the padding is left at its default (mask bit 32: 8dp).
        LockIconHelper.applyLogoWithDefaults(
            nameView,
            category.icon,
            logoSize,
            0, 44,
        )
        // GONE rather than INVISIBLE, so a hidden marker takes up no layout space in the row.
        holder.markerView.visibility = if (visibleCheck(category)) View.VISIBLE else View.GONE
    }
}
