/*
 * Holds the initial value until a delay has passed, then jumps to the target with no intermediate
 * frames. The spec is finite and never repeats, and its duration and end vector are computed by
 * the shared helpers in SpecDurations and SpecDefaults.
 */
package unnamed

class StepSpec<V : MotionVector>(
    @JvmField val delayMillis: Int
) : TimedVectorSpec<V> {
    
    override val isInfinite: Boolean
        get() = false

    override fun getDelayMillis(): Int = delayMillis

    /**
     * Zero repeats means the step plays once.
     */
    override fun getRepeatCount(): Int = 0

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        return SpecDurations.durationNanos(this, initialValue, targetValue, initialVelocity)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // 在延迟时间结束前返回初始值，之后返回目标值
        return if (playTimeNanos < delayMillis * 1000000L) {
            // Multiplying by a Long literal keeps the product in Long, so large delays do not
            // overflow Int. For example, with delayMillis 100, play times below 100,000,000 ns
            // give the initial value, and from that point on they give the target.
            initialValue
        } else {
            targetValue
        }
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // 步进动画的速度始终为初始速度
        return initialVelocity
    }

    override fun calculateVector(initialValue: V, targetValue: V, initialVelocity: V): V {
        return SpecDefaults.endVelocity(this, initialValue, targetValue, initialVelocity)
    }
}
