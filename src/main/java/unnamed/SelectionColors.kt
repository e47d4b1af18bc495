/*
 * Value type for two Long colors that is compared with rr.c instead of ==, hashed with pc3.a and
 * printed with rr.i.
 */
package unnamed

/**
 * Holds the colors for the selection handle and the selection highlight.
 */
class SelectionColors(
    /** Selection handle color */@JvmField val selectionHandleColor: Long,
    /** Selection highlight color */
    @JvmField val selectionBackgroundColor: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Only another SelectionColors can be equal; the color checks follow.
        if (other !is unnamed.SelectionColors) {
            return false
        }
        // Both colors must match under rr.c; the handle color is checked first.
        if (!rr.c(selectionHandleColor, other.selectionHandleColor)) {
            return false
        }
        if (!rr.c(selectionBackgroundColor, other.selectionBackgroundColor)) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = pc3.a(selectionHandleColor)
        // Uses the usual 31-multiplier combine: component hashes 1 and 2 give 31*1+2 = 33.
        result = 31 * result + pc3.a(selectionBackgroundColor)
        return result
    }

    override fun toString(): String {
        return "SelectionColors(selectionHandleColor=${
            rr.i(
                selectionHandleColor
            )
        }, selectionBackgroundColor=${rr.i(selectionBackgroundColor)})"
    }
}
