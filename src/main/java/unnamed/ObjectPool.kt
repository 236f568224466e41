package unnamed

/**
 * A stack holding at most max instances. The newest one released is the first one acquired. The
 * default max is 256.
 */
open class ObjectPool {
    private val items: Array<Any?>
    private var size: Int = 0

    constructor() : this(256)

    constructor(max: Int) {
        require(max > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any>(max)
    }

    open fun acquire(): Any? {
        if (size > 0) {
            val removeIndex = --size
            val item = items[removeIndex]
            // The slot is cleared so the pool keeps no reference to the handed-out item.
            items[removeIndex] = null
            return item
        }

        // The pool is empty.
        return null
    }

    /**
     * When the pool is full the instance is dropped silently. Duplicates are not checked here.
     */
    open fun release(instance: Any?) {
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    /**
     * @param instance The instance to be added to the pool.
     * @return `true` if the instance was added to the pool.
     */
    open fun releaseChecked(instance: Any): Boolean {
        // Check that the object is not already in the pool.
        for (i in 0 until size) {
            // The match is by identity. A duplicate throws IllegalStateException.
            check(items[i] !== instance) { "Already in the pool!" }
        }

        if (size < items.size) {
            items[size++] = instance
            return true
        }
        // The pool is full.
        return false
    }
}
