package unnamed

/** Where collectItem (ItemCollector.kt) stores an item (no class of the first commit is one). */
interface ItemRepository {
    suspend fun store(item: Item)
}

/** The item collectItem stores. */
interface Item
