/*
 * Registers a listener on the provider's tracker under its lock and sends the tracker's current
 * state into the producer scope. It then keeps the flow open until the channel closes, passing
 * DeferredAction(provider, listener, 0) to awaitClose to run at that point.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ProviderObserverCoroutine(
    private val provider: Provider
) {
    suspend fun run(producerScope: ProducerScope<Any?>) {
        val listener = ProviderListener(provider, producerScope)
        val repo = provider.tracker
        // The add, the first-listener setup and the first emission happen as one step for any
        // caller locking the same repo.lock.
        synchronized(repo.lock) {
            if (repo.listeners.add(listener)) {
                // The first listener reads the initial state and starts tracking.
                if (repo.listeners.size == 1) {
                    repo.currentState = repo.readState()
                    Logger.get().debug(
                        TrackerLog.TAG,
                        repo.javaClass.simpleName + ": initial state = " + repo.currentState
                    )
                    repo.startTracking()
                }
                // Only a newly added listener gets this state; if add returns false, nothing is
                // emitted.
                listener.onStateChanged(repo.currentState)
            }
        }

        producerScope.awaitClose(DeferredAction(provider, listener, 0))
    }
}
