package unnamed

import com.brivetor.player.ui.PlayerActivity

/** The zapper's category rows: case 2 marks the category whose channels the player shows. */
class CategoryClickAction(private val activity: PlayerActivity, private val kind: Int) : (Category) -> Boolean {
    override fun invoke(category: Category): Boolean = kind == 2 && category.name == activity.zapperCategory
}
