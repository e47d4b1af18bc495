/*
 * Intrinsic-size provider whose four sides are fixed at 0. Each getter ignores density and
 * direction and returns one side: left for min width, top for min height, right for max width,
 * bottom for max height. So every getter yields 0 and all instances are equal.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class InsetsValues() : IntrinsicSizeProvider {
    val left: Int = 0
    val top: Int = 0
    val right: Int = 0
    val bottom: Int = 0

    override fun getMinWidth(density: Density, layoutDirection: LayoutDirection) = left

    override fun getMinHeight(density: Density) = top

    override fun getMaxWidth(density: Density, layoutDirection: LayoutDirection) = right

    override fun getMaxHeight(density: Density) = bottom

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsValues) return false

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds left, top, right and bottom at factor 31; with all zeros every step stays 0.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString() = "Insets(left=$left, top=$top, right=$right, bottom=$bottom)"
}
