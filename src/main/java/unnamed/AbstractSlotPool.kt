/*
 * Releases a subscriber slot under the pool's lock, clearing its state and resetting the index
 * once none remain.
 */
package unnamed

abstract class AbstractSlotPool {
    var slots: Array<FlowSlot?>? = null
    var subscriberCount = 0
    var nextIndex = 0

    fun freeSlot(slot: FlowSlot) {
        synchronized(this) {
            subscriberCount--
            if (subscriberCount == 0) {
                nextIndex = 0
            }
            slot.state.set(null)
        }
    }
}
