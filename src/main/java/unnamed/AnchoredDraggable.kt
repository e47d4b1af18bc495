/*
 * Makes a component draggable horizontally between anchors that map offsets to values. On each
 * composition it first checks the anchor map. While the state has no anchors yet, it seeds both
 * offset fields from the anchor of currentValue. A LaunchedEffect then hands the anchors to
 * applyAnchors. Drag deltas go to state.draggableState, and when a drag stops its velocity is
 * passed to state.settle in a new coroutine.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Horizontal dragging of a component between the given anchors.
 */
fun <T> Modifier.anchoredDraggable(
    state: AnchoredDraggableState<T>,
    anchors: Map<Float, T>,
    thresholds: (T, T) -> ThresholdConfig,
    resistance: ResistanceConfig?,
    velocityThreshold: Dp,
    interactionSource: MutableInteractionSource?,
    enabled: Boolean,
    reverseDirection: Boolean
): Modifier = composed {
    require(anchors.isNotEmpty()) { "You must have at least one anchor." }
    // Keys are offsets and values are states, so two offsets mapped to one state would make the
    // state-to-offset lookup ambiguous; the distinct value count must equal the map size.
    require(anchors.values.distinct().size == anchors.size) {
        "You cannot have two anchors mapped to the same state."
    }
    val density = LocalDensity.current
    // The first time anchors arrive, start at the offset of the current value
    if (state.anchors.isEmpty()) {
        val initialOffset = anchors.getOffset(state.currentValue)
        requireNotNull(initialOffset) { "The initial value must have an associated anchor." }
        state.offsetState.value = initialOffset
        state.absoluteOffset.value = initialOffset
    }
    LaunchedEffect(anchors, state) {
        state.applyAnchors(anchors, resistance, density, thresholds, velocityThreshold)
    }
    // startDragImmediately follows isAnimationRunning, so a touch during settling grabs the moving
    // component; the onDragStopped lambda is remembered per state, so it is not rebuilt on every
    // recomposition.
    Modifier.draggable(
        state = state.draggableState,
        orientation = Orientation.Horizontal,
        enabled = enabled,
        interactionSource = interactionSource,
        reverseDirection = reverseDirection,
        startDragImmediately = state.isAnimationRunning,
        onDragStopped = remember<suspend CoroutineScope.(Float) -> Unit>(state) {
            { velocity -> launch { state.settle(velocity) } }
        }
    )
}
