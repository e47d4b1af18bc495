/*
 * Adapts a Float DecayAnimationSpec to AnimationSpecHolder by handing each animate call to
 * decayAnimateTo.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec

class FloatDecayAnimation(private val decayAnimationSpec: DecayAnimationSpec<Float>) : AnimationSpecHolder<Float, FloatAnimationVector> {
    /**
     * The AnimationState always starts at 0f with the given velocity; offset is passed separately.
     */
    override suspend fun animate(
        target: DecayTarget,
        offset: Float,
        velocity: Float,
        onStep: DecayStepListener,
    ): AnimationStateHolder<Float, FloatAnimationVector> = decayAnimateTo(target, offset, AnimationState(initialValue = 0f, initialVelocity = velocity), decayAnimationSpec, onStep)
}
