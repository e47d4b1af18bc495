/*
 * Holds per-state elevation values and compares them through DpUtil.areEqual and
 * HashUtil.mixFloat.
 */
package unnamed

/**
 * ignoredElevation is a plain constructor parameter, not a property, so it plays no part in equals
 * or hashCode.
 */
class ElevationValues(
    val defaultElevation: Float,
    val pressedElevation: Float,
    val focusedElevation: Float,
    val hoveredElevation: Float,
    ignoredElevation: Float,
    val disabledElevation: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ElevationValues) return false

        if (!DpUtil.areEqual(defaultElevation, other.defaultElevation)) return false
        if (!DpUtil.areEqual(pressedElevation, other.pressedElevation)) return false
        if (!DpUtil.areEqual(focusedElevation, other.focusedElevation)) return false
        if (!DpUtil.areEqual(hoveredElevation, other.hoveredElevation)) return false
        if (!DpUtil.areEqual(disabledElevation, other.disabledElevation)) return false

        return true
    }

    /**
     * Starts from defaultElevation's hash times 31, folds in pressed, focused and hovered with
     * mixFloat at factor 31, then adds disabledElevation's hash without a further multiply.
     */
    override fun hashCode(): Int {
        var result = defaultElevation.hashCode() * 31
        result = HashUtil.mixFloat(pressedElevation, result, 31)
        result = HashUtil.mixFloat(focusedElevation, result, 31)
        result = HashUtil.mixFloat(hoveredElevation, result, 31)
        return disabledElevation.hashCode() + result
    }
}
