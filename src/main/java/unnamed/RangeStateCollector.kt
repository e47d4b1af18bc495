/*
 * Flow collector that stores each emitted range as the state flow's current value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class RangeStateCollector(
    private val rangeState: MutableStateFlow<IntRange>
) : FlowCollector<IntRange> {
    override suspend fun emit(value: IntRange) {
        rangeState.value = value
    }
}
