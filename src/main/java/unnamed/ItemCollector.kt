/*
 * Passes the given item to the repository's store call and does nothing else.
 */
package unnamed

suspend fun collectItem(repository: ItemRepository, item: Item) {
    repository.store(item)
}
