/*
 * Keeps an animation's value as observable state, along with its velocity, frame times and target;
 * cancelAnimation clears isRunning first and then calls onCancel.
 */
package unnamed

class AnimationState<T, V : AnimationVector>(
    initialValue: T,
    val typeConverter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    var lastFrameTimeNanos: Long,
    val targetValue: T,
    val startTimeNanos: Long,
    val onCancel: () -> Unit
) {
    val valueState = mutableStateOf(initialValue)

    var velocityVector: V = initialVelocityVector.copy()

    val value: T
        get() = valueState.value

    var lastTime = Long.MIN_VALUE

    val isRunning = mutableStateOf(true)

    fun cancelAnimation() {
        isRunning.value = false
        onCancel()
    }
}
