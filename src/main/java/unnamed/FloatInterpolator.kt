/*
 * Extends Compose's float AnimationSpec with a two-value interpolation and with value, velocity
 * and total duration in nanoseconds for a given start, end and initial velocity.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec

interface FloatInterpolator : AnimationSpec<Float> {
    fun interpolateFloat(a: Float, b: Float, t: Float): Float
    
    fun getVelocityAtTime(time: Long, start: Float, end: Float, initialVelocity: Float): Float

    fun getDurationNanos(start: Float, end: Float, initialVelocity: Float): Long

    fun getValueAtTime(time: Long, start: Float, end: Float, initialVelocity: Float): Float
}
