/*
 * Declares animation math over a vector type V: from an initial value, target value and initial
 * velocity, implementations give a value or velocity at a play time, an end velocity and a
 * duration in nanoseconds.
 */
package unnamed

interface AnimationVectorOps<V : ab> {
    val isEmpty: Boolean

    fun getValueFromMillis(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V

    fun getVelocityVector(
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V

    fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): Long

    fun getVelocityFromMillis(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V
}
