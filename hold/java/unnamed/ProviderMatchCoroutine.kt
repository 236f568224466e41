package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes every [Provider] that matches [spec], combines their states into one
 * flow and passes each distinct value to [resultCallback].
 */
class ProviderMatchCoroutine(
    private val registry: ProviderRegistry,
    private val spec: WorkSpec,
    private val resultCallback: ResultCallback
) {

    suspend fun run() {
        // Each matching provider gets its own channel flow, which stays open until collection
        // stops.
        val statuses = registry.providers
            .filter { it.matches(spec) }
            .map { provider -> channelFlow<Any?> { ProviderObserverCoroutine(provider).run(this) } }

        // Identical consecutive combined values reach the callback only once.
        val mergedStatus: Flow<Any?> = CombinedFlow(statuses.toTypedArray()).distinctUntilChanged()
        mergedStatus.collect(FlowCollectorAdapter(resultCallback, spec))
    }
}
