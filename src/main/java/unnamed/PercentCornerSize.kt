package unnamed

/**
 * [CornerSize] given as a percentage of the shape's width.
 *
 * @param percent Percentage in the range [0, 100]
 */
class PercentCornerSize(
    val percent: Float
) : CornerSize {

    init {
        if (percent < 0f || percent > 100f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * Computes the corner size by applying the percentage to the width of [size].
     */
    override fun calculateSize(size: Long, density: Density): Float {
        val width = SizeUtils.width(size)
        // For a width of 200 and percent 25, the corner size is 50.
        return width * (percent / 100f)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        // compareTo keeps equals consistent with Float.hashCode, so 0f and -0f are unequal.
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
