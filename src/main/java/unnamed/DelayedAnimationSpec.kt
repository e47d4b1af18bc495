/*
 * Repeats a duration-based vector animation forever, with play time shifted by delayMillis.
 * getLoopedTime folds the shifted time into one iteration of durationNanos, and both value and
 * velocity queries pass that folded time to baseSpec, so the spec reports itself infinite and
 * returns Long.MAX_VALUE as its duration.
 */
package unnamed

class DelayedAnimationSpec<V : AnimationVector>(
    val baseSpec: DurationBasedVectorOps<V>,
    val repeatMode: Int,
    delayMillis: Long
) : AnimationVectorOps<V> {
    /**
     * Base duration plus base delay in nanoseconds, e.g. 300 ms + 100 ms gives 400,000,000.
     */
    val durationNanos: Long = (baseSpec.durationMillis + baseSpec.delayMillis) * (1000000L)
    val delayNanos: Long = delayMillis * 1000000L

    override val isInfinite: Boolean
        get() = true

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val maxDurationNanos = durationNanos
        val initialDelayTime = delayNanos

        val loopedTimeNanos = getLoopedTime(playTimeNanos)

        // Beyond the first iteration, baseSpec gets the velocity this spec reports at play time
        // durationNanos - delayNanos; that inner call's total equals durationNanos rather than
        // exceeding it, so it takes the else branch and the recursion ends there.
        val baseInitialVelocity = if (playTimeNanos + initialDelayTime > maxDurationNanos) {
            getVelocityFromNanos(
                maxDurationNanos - initialDelayTime,
                initialValue,
                initialVelocity,
                targetValue
            )
        } else {
            initialVelocity
        }
        return baseSpec.getValueFromNanos(loopedTimeNanos, initialValue, targetValue, baseInitialVelocity)
    }

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        return Long.MAX_VALUE
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val maxDurationNanos = durationNanos
        val initialDelayTime = delayNanos

        val loopedTimeNanos = getLoopedTime(playTimeNanos)

        val baseInitialVelocity = if (playTimeNanos + initialDelayTime > maxDurationNanos) {
            getVelocityFromNanos(
                maxDurationNanos - initialDelayTime,
                initialValue,
                initialVelocity,
                targetValue
            )
        } else {
            initialVelocity
        }
        return baseSpec.getVelocityFromNanos(loopedTimeNanos, initialValue, targetValue, baseInitialVelocity)
    }

    fun getLoopedTime(playTimeNanos: Long): Long {
        val totalPlayTimeNanos = playTimeNanos + delayNanos
        if (totalPlayTimeNanos <= 0L) return 0L

        // Mode 1 restarts every iteration; other modes play odd iterations backwards
        return when (repeatMode) {
            1 -> totalPlayTimeNanos % durationNanos
            else -> {
                // n counts completed iterations; with durationNanos 1000 and a total of 1900, n is
                // 1, so time runs backward to 2000 - 1900 = 100, while mode 1 would give 900.
                // durationNanos must be non-zero, since both branches divide by it.
                val n = totalPlayTimeNanos / durationNanos
                if (n % 2L == 0L) {
                    totalPlayTimeNanos % durationNanos
                } else {
                    (n + 1L) * durationNanos - totalPlayTimeNanos
                }
            }
        }
    }
}
