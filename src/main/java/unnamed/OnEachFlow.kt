/*
 * Wraps an upstream flow so that every value runs a suspending action before it is passed
 * downstream. Collecting this flow collects the upstream through an inner collector that calls the
 * action and then forwards the same value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachFlow<T>(
    val upstream: Flow<T>,
    val action: suspend (T) -> Unit
) : Flow<T> {
    override suspend fun collect(
        collector: FlowCollector<T>
    ) {
        upstream.collect(
            OnEachCollector(
                collector = collector,
                action = action
            )
        )
    }

    class OnEachCollector<T>(
        val collector: FlowCollector<T>,
        val action: suspend (T) -> Unit
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The action runs first, so downstream sees a value only after the action completes;
            // if the action throws, that value is never emitted.
            action(value)
            collector.emit(value)
        }
    }
}
