package unnamed

import android.content.Context

object Utils {
    /**
     * The navigation entries the user's custom menu adds, or null when there is no custom menu.
     * The first node of each of live, movies and series is already reached through the built-in
     * entries (AppUtils.openMenuIfPresent), so it is not repeated; every other top-level node
     * becomes a [MenuSection].
     */
    @JvmStatic
    fun loadNavConfig(context: Context, username: String): NavConfig? {
        val menu = CoreUtils.loadCustomMenu(context, username) ?: return null
        val builtIn = listOf(ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES)
            .mapNotNull { type -> menu.nodes.firstOrNull { it.type == type } }
        val items = menu.nodes
            .filter { node -> builtIn.none { it === node } }
            .map { node -> MenuSection(node.id, node.title, node.icon, node.imageUrl.ifBlank { node.fallbackImageUrl }) }
        return NavConfig(items)
    }
}
