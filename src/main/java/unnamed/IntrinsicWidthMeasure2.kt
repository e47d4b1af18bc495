/*
 * Stateless function object that passes the size value to the measurable's n and returns its
 * result; one instance is shared.
 */
package unnamed

/** 以给定尺寸查询 [IntrinsicMeasurable] 的固有尺寸。 */
class IntrinsicWidthMeasure2 : Function2<IntrinsicMeasurable, Int, Int> {
    override fun invoke(
        intrinsicMeasurable: IntrinsicMeasurable,
        value: Int,
    ): Int = intrinsicMeasurable.n(value)

    companion object {
        val instance = IntrinsicWidthMeasure2()
    }
}
