/*
 * Animates the state layer's animatable toward a fixed alpha with the given spec; run suspends
 * until that animation ends.
 */
package unnamed

private class RippleInteractionAnimation(
    private val interactionSource: StateLayer,
    private val targetAlpha: Float,
    private val animationSpec: AnimationSpec<Float>,
) {
    suspend fun run() {
        interactionSource.animatable.animateTo(
            targetValue = targetAlpha,
            animationSpec = animationSpec,
        )
    }
}
