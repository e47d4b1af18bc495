/*
 * Supplies Compose shapes with a corner radius fixed in Dp. Instances with the same Dp are equal
 * and hash alike, so they compare as the same corner.
 */
package unnamed

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * 圓角
 */
@Immutable
class DpCornerSize constructor(
    val size: Dp,
) : CornerSize {
    /**
     * shapeSize is ignored, so 8.dp at density 2 always yields 16px, whatever the shape's size.
     */
    override fun toPx(shapeSize: Size, density: Density): Float = with(density) { size.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false
        if (size != other.size) return false
        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
