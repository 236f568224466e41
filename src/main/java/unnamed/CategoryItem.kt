package unnamed

/**
 * Callers name the item kind CategoryItem; it is the same enum as [ContentType]. Kotlin callers
 * use this alias, Java callers use ContentType.
 */
typealias CategoryItem = ContentType
