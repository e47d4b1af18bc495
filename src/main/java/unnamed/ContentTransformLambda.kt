/*
 * Picks the animation spec for each enter or exit transition segment from the holder's current
 * expand or shrink value.
 */
package unnamed

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition

class TransitionSpecLambda(private val holder: EnterExitHolder) : (Transition.Segment<EnterExitState>) -> TransitionSpec {
    override fun invoke(segment: Transition.Segment<EnterExitState>): TransitionSpec {
        // PreEnter to Visible takes the expand value's enter, Visible to PostExit takes the shrink
        // value's enter, and other segments, or a null value, get the default spec.
        val transform = if (with(segment) { EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible }) {
            holder.expand.value?.enter
        } else if (with(segment) { EnterExitState.Visible isTransitioningTo EnterExitState.PostExit }) {
            holder.shrink.value?.enter
        } else {
            TransitionDefaults.defaultSpec
        }
        return transform ?: TransitionDefaults.defaultSpec
    }
}
