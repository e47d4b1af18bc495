/*
 * Describes how an area is painted: as a plain rectangle, as a rounded rectangle, or not at all.
 * For a rounded rectangle, a Path is built only when the corner radii are not all the same, and
 * path is left null when they are.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path

sealed class PaintState {
    data class SolidPaintState(val rect: Rect) : PaintState()
    data class RoundRectPaintState(val roundRect: RoundRect) : PaintState() {
        val path: Path?

        init {
            with(roundRect) {
                // Compares the x radii of all four corners, then the y radii separately. For
                // example, four corners of (8, 8) give true. If one corner is (4, 8), the result
                // is false and a Path is built.
                val isSimpleRoundRect = (topLeftCornerRadius.x == topRightCornerRadius.x &&
                        topRightCornerRadius.x == bottomLeftCornerRadius.x &&
                        bottomLeftCornerRadius.x == bottomRightCornerRadius.x) &&
                        (topLeftCornerRadius.y == topRightCornerRadius.y &&
                                topRightCornerRadius.y == bottomLeftCornerRadius.y &&
                                bottomLeftCornerRadius.y == bottomRightCornerRadius.y)
                path = if (!isSimpleRoundRect) {
                    Path().apply { addRoundRect(roundRect) }
                } else {
                    null
                }
            }
        }
    }

    /**
     * This is a class rather than an object, so equals is overridden to make every instance equal
     * to every other instance.
     */
    class EmptyPaintState : PaintState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is EmptyPaintState
        }

        // Carries no state, so the hash depends on the type alone, as equals does.
        override fun hashCode(): Int = javaClass.hashCode()
    }
}
