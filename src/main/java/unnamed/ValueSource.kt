package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** A source of values that are delivered to a [ValueCollector]. */
interface ValueSource<out T> {
    /**
     * Collects the values of this source and feeds them to [collector].
     */
    public suspend fun collect(collector: FlowCollector<in T>)
}
