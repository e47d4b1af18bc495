/*
 * Wraps an EditorCallbacks so that measuring it yields a fixed size from one of its intrinsic
 * measurements. The other intrinsic queries and parentData pass straight through.
 */
package unnamed

class IntrinsicSizeModifier(
    val measurable: EditorCallbacks,
    val minMax: Int,
    val widthHeight: Int
) : MeasurableLayout {
    init {
        ArgUtils.checkNotNull(minMax, "minMax")
        ArgUtils.checkNotNull(widthHeight, "widthHeight")
    }

    override fun maxIntrinsicWidth(height: Int) = measurable.maxIntrinsicWidth(height)

    override fun minIntrinsicHeight(width: Int) = measurable.minIntrinsicHeight(width)

    override fun parentData() = measurable.parentData()

    /**
     * Only widthHeight 1 takes the width path, and only minMax 2 asks for the max; any other value
     * falls to height or min. E.g. widthHeight 1, minMax 2, max height 100 gives
     * FixedSizePlaceable(maxIntrinsicWidth(100), 100).
     */
    override fun measure(l: Long): PlaceableResult {
        // widthHeight 1 measures the width, minMax 2 asks for the maximum
        if (widthHeight == 1) {
            val width = if (minMax == 2) {
                measurable.maxIntrinsicWidth(ConstraintBits.maxHeight(l))
            } else {
                measurable.minIntrinsicWidth(ConstraintBits.maxHeight(l))
            }
            return FixedSizePlaceable(width, ConstraintBits.maxHeight(l))
        }
        val height = if (minMax == 2) {
            measurable.maxIntrinsicHeight(ConstraintBits.maxWidth(l))
        } else {
            measurable.minIntrinsicHeight(ConstraintBits.maxWidth(l))
        }
        return FixedSizePlaceable(ConstraintBits.maxWidth(l), height)
    }

    override fun minIntrinsicWidth(height: Int) = measurable.minIntrinsicWidth(height)

    override fun maxIntrinsicHeight(width: Int) = measurable.maxIntrinsicHeight(width)
}
