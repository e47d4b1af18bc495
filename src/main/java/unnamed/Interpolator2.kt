/*
 * Declares five operations over timestamps, start values, velocities and totals; implementations
 * supply all computation.
 */
package unnamed

interface Interpolator2 {
    fun computeFloat(
        timestampMillis: Long,
        startValue: Float,
        startVelocity: Float
    ): Float

    fun lerp(start: Float, stop: Float): Float

    fun evaluate(timestampMillis: Long, startVelocity: Float): Float

    fun toBits(total: Float): Long

    fun reset()
}
