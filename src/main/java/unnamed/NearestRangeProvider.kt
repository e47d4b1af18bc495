package unnamed

import kotlin.math.max

class NearestRangeProvider(
    private val firstIndex: () -> Int,
    private val blockSize: () -> Int,
    private val extraCount: () -> Int,
) : () -> IntRange {
    /**
     * Example: first 25, size 10, extra 5 gives 15 until 35. blockSize must be nonzero, and the
     * start never drops below 0.
     */
    override fun invoke(): IntRange {
        val first = firstIndex()
        val size = blockSize()
        val end = extraCount()
        // Block holding the first index, widened by the extra count on both sides
        return with(((first / size) * size)) { max(this - end, 0) until this + size + end }
    }
}
