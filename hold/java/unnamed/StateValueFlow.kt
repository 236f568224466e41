package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Holds one value. Each collector gets the current value and then later changes. Changes made
 * while a collector is busy are merged, so it sees only the latest.
 */
internal class StateValueFlow(initialState: Any?) : AbstractSlotPool(),
    MutableValueFlow,
    CollectableFlow,
    ValueCollector {
    /**
     * Read and written only through stateUpdater, which finds the field by this exact name.
     */
    @Volatile
    private var `_state$volatile`: Any? = initialState

    // Even while no update is being delivered to the collectors, odd while one is in progress.
    private var sequence = 0

    /**
     * Never returns normally. It ends only by cancellation or by an exception from the collector.
     */
    override suspend fun collect(collector: ValueCollector): Nothing {
        // Slot states: null is free, NONE is occupied and idle, PENDING means an update is
        // waiting, and a continuation is a suspended collector.
        val slot = synchronized(this) {
            var curSlots = slots
            if (curSlots == null) { // lazily initialize slots array
                curSlots = arrayOfNulls<SharedFlowSlot>(2)
                slots = curSlots
            } else if (subscriberCount >= curSlots.size) { // grow slots if too small
                curSlots = curSlots.copyOf(2 * curSlots.size)
                slots = curSlots
            }

            var index = nextIndex
            // loop sweeps through the array searching for a free slot
            var found: SharedFlowSlot
            do {
                found = curSlots[index] ?: SharedFlowSlot().also { curSlots[index] = it }
                if (++index >= curSlots.size) index = 0
            } while (found.state.get() != null)
            found.state.set(SentinelState.NONE) // occupy
            nextIndex = index
            subscriberCount++
            found
        }
        try {
            val collectorJob = coroutineContext[Job]
            // The stored state is never null, because null is kept as FlowSymbols.NULL. That makes
            // the first value always emitted.
            var oldState: Any? = null // previously emitted state, null before the first emission

            // The loop starts delivering the current value without waiting first
            while (true) {
                val newState = stateUpdater.get(this)
                // always check for cancellation
                collectorJob?.ensureActive()
                // Values are compared with equals, so an equal value is not emitted again.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === FlowSymbols.NULL) null else newState)
                    oldState = newState
                }
                // Take a pending value without suspending, otherwise wait for the next update.
                // If waiting is cancelled, the loop ends and the slot is freed.
                if (slot.state.getAndSet(SentinelState.NONE)!! !== SentinelState.PENDING) {
                    // The continuation is stored only if the slot is still NONE. If setValue
                    // marked it PENDING in between, it resumes at once, so no update is lost.
                    suspendCancellableCoroutine<Unit> { cont ->
                        if (!slot.state.compareAndSet(SentinelState.NONE, cont)) {
                            cont.resume(Unit)
                        }
                    }
                }
            }
        } finally {
            // Frees the slot on cancellation or on an exception.
            freeSlot(slot)
        }
    }

    override suspend fun emit(value: Any?) {
        setValue(value)
    }

    @Suppress("UNCHECKED_CAST")
    fun setValue(value: Any?) {
        val newState = value ?: FlowSymbols.NULL
        var curSequence: Int
        var curSlots: Array<SharedFlowSlot?>?
        synchronized(this) {
            val oldState = stateUpdater.get(this)
            // Setting an equal value notifies no one.
            if (oldState == newState) return // nothing to do when the state is unchanged
            stateUpdater.set(this, newState)
            curSequence = sequence
            // Example: sequence goes from 0 to 1. A concurrent set makes it 3 and returns. The
            // notifier sees 3 != 1, loops again, and finishes at 4.
            if (curSequence and 1 == 0) { // even sequence: no update in progress
                curSequence++ // make it odd
                sequence = curSequence
            } else {
                // an update is already in progress, it picks up the new state
                sequence = curSequence + 2 // keep it odd
                return
            }
            curSlots = slots // read current reference to collectors under lock
        }
        // Notify the collectors outside of the lock, looping until no further update arrived meanwhile.
        while (true) {
            // Collectors are resumed outside the lock.
            curSlots?.forEach { slot ->
                if (slot != null) {
                    val slotState = slot.state
                    while (true) {
                        val current = slotState.get()
                        if (current == null || current === SentinelState.PENDING) break // free or already pending
                        if (current === SentinelState.NONE) {
                            // A collector that is busy emitting gets PENDING and reads the new
                            // state without suspending.
                            if (slotState.compareAndSet(current, SentinelState.PENDING)) break
                        } else if (slotState.compareAndSet(current, SentinelState.NONE)) {
                            // a collector is suspended waiting for a value: resume it
                            (current as CancellableContinuation<Unit>).resume(Unit)
                            break
                        }
                    }
                }
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                if (sequence == curSequence) { // nothing changed, we are done
                    sequence = curSequence + 1 // make sequence even again
                    return // done
                }
                // reread everything for the next loop under the lock
                curSequence = sequence
                curSlots = slots
            }
        }
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<StateValueFlow, Any> =
            AtomicReferenceFieldUpdater.newUpdater(StateValueFlow::class.java, Any::class.java, "_state\$volatile")
    }
}
