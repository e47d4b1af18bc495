/*
 * Keeps an animated offset following a state value: each position observed through a snapshot flow
 * is either animated to or jumped to.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.magnifierPositionCoroutine(
    positionState: ValueHolder<PackedOffset>,
    animatable: AnimatedValue<PackedOffset, OffsetVector>
) {
    Preconditions2.snapshotFlow {
        SelectionMagnifierDefaults.offsetVectorConverter
        positionState.value
    }.collect { newPosition ->
        if (GeometryUtils.isSpecified(animatable.currentValue().packedValue) &&
            GeometryUtils.isSpecified(newPosition.packedValue) &&
            PackedOffset.coordinate(animatable.currentValue().packedValue) != PackedOffset.coordinate(newPosition.packedValue)
        ) {
            // Reached only when both offsets are specified and their coordinates differ; launching
            // lets collect move on to the next position while this animation runs.
            launch {
                animatable.animateTo(newPosition)
            }
        } else {
            // An unspecified current or new value, or equal coordinates, skips animation and jumps
            // straight to the new position.
            animatable.snapTo(newPosition)
        }
    }
}
