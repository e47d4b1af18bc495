/*
 * Maps a q31 and a size to the measurable's x result for that size.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object IntrinsicSizeFunction : Lambda<Int>(2), (q31, Int) -> Int {
    override fun invoke(measurable: q31, size: Int): Int = measurable.x(size)
}
