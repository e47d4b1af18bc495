package unnamed

/**
 * Alpha values of a ripple for its different states.
 *
 * @param draggedAlpha the alpha while dragged.
 * @param focusedAlpha the alpha while focused.
 * @param hoveredAlpha the alpha while hovered.
 * @param pressedAlpha the alpha while pressed.
 */
class RippleAlpha(
    val draggedAlpha: Float,
    val focusedAlpha: Float,
    val hoveredAlpha: Float,
    val pressedAlpha: Float
) {
    /**
     * Value equality across all four alphas; the same instance short-circuits to true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleAlpha) return false

        if (draggedAlpha != other.draggedAlpha) return false
        if (focusedAlpha != other.focusedAlpha) return false
        if (hoveredAlpha != other.hoveredAlpha) return false
        if (pressedAlpha != other.pressedAlpha) return false

        return true
    }

    /**
     * Folds the alphas in the same order as equals, using the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = draggedAlpha.hashCode()
        result = 31 * result + focusedAlpha.hashCode()
        result = 31 * result + hoveredAlpha.hashCode()
        result = 31 * result + pressedAlpha.hashCode()
        return result
    }

    /**
     * Lists all four alphas by name.
     */
    override fun toString(): String {
        return "RippleAlpha(draggedAlpha=$draggedAlpha, focusedAlpha=$focusedAlpha, " +
            "hoveredAlpha=$hoveredAlpha, pressedAlpha=$pressedAlpha)"
    }
}
