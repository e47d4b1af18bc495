/*
 * A function value that passes the given height to x and returns its result.
 */
package unnamed

internal object IntrinsicWidthMeasure : (IntrinsicMeasurable, Int) -> Int {
    override fun invoke(intrinsicMeasurable: IntrinsicMeasurable, height: Int): Int {
        return intrinsicMeasurable.x(height)
    }
}
