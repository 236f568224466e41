package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * The slot a collector of StateValueFlow occupies (kotlinx.coroutines' internal StateFlowSlot,
 * written here only with the state AbstractSlotPool.freeSlot clears).
 */
class FlowSlot {
    @JvmField
    val state = AtomicReference<Any?>(null)
}
