/*
 * Turns a position given in end's coordinate space into a text offset. It can clamp the position
 * to start's box, then converts it into start's space and asks the text layout for the offset.
 * start and end are public vars and may change between calls.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * 选区拖拽跟踪器。持有两组布局坐标与文本布局结果，把位置换算为文本偏移。
 */
class SelectionDragTracker(
    val textLayout: TextLayoutResultHolder,
) {
    var start: LayoutCoordinates? = null
    var end: LayoutCoordinates? = null

    fun getOffsetForPosition(
        position: Offset,
        limitToBounds: Boolean,
    ): Int {
        val adjustedPosition = if (limitToBounds) clampToBounds(position) else position
        val localPosition = convertToRelative(adjustedPosition)
        return textLayout.getOffsetForPosition(localPosition)
    }

    /**
     * Treats position as lying in end's space and returns it in start's space; if either is null
     * or detached, it comes back unchanged.
     */
    fun convertToRelative(position: Offset): Offset {
        val startCoordinates = start ?: return position
        val endCoordinates = end ?: return position
        return if (startCoordinates.isAttached && endCoordinates.isAttached) {
            startCoordinates.localPositionOf(endCoordinates, position)
        } else {
            position
        }
    }

    /**
     * Bounds are start's clipped bounding box in end's space. If start is null or detached, or end
     * is null, Rect.Zero pins every position to (0,0). With bounds (0,0,200,50), the position
     * (250,-10) becomes (200,0).
     */
    fun clampToBounds(position: Offset): Offset {
        val bounds = start
            ?.takeIf { it.isAttached }
            ?.let { coordinates ->
                end?.localBoundingBoxOf(coordinates, clipBounds = true)
            } ?: Rect.Zero

        return position.copy(
            x = when {
                position.x < bounds.left -> bounds.left
                position.x > bounds.right -> bounds.right
                else -> position.x
            },
            y = when {
                position.y < bounds.top -> bounds.top
                position.y > bounds.bottom -> bounds.bottom
                else -> position.y
            },
        )
    }
}
