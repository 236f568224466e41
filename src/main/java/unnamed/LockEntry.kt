package unnamed

import com.brivetor.player.ui.SettingsActivity

/**
 * One category that can be locked: [id] is the lock key "<KIND>:<categoryId>" (as CompatHolder
 * stores it), [name] the label shown in "Categorias protegidas".
 */
class LockEntry(@JvmField val id: String, @JvmField val name: String)

/**
 * The live, film and series categories of the line (cache first, see XtreamClient.loadCategories),
 * as lock entries. Blocking: call it off the main thread. A kind that cannot be loaded adds none.
 */
fun fetchCategories(activity: SettingsActivity): List<LockEntry> {
    val kinds = listOf(ContentType.LIVE to "TV", ContentType.MOVIE to "Filmes", ContentType.SERIES to "Séries")
    return kinds.flatMap { (kind, label) ->
        val snapshot = runCatching { activity.sessionInfo.loadCategories(kind) }.getOrNull()
        snapshot?.categories.orEmpty().filterIsInstance<Category>()
            .filter { it.id.isNotBlank() }
            .map { LockEntry(kind.name + ":" + it.id, "$label · ${it.name}") }
    }
}
