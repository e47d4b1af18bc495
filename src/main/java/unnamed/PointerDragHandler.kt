/*
 * Moves the pill by each drag delta and clamps the shared pixel offsets to the same margin-bound
 * area that DraggableUndoRedoButtons uses.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class PointerDragHandler(
    private val minX: Float,
    private val screenWidth: Float,
    private val safeMarginRight: Float,
    private val componentWidth: Float,
    private val minY: Float,
    private val screenHeight: Float,
    private val safeMarginBottom: Float,
    private val componentHeight: Float,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>
) : (androidx.compose.ui.input.pointer.PointerInputChange, Offset) -> Unit {
    override fun invoke(change: androidx.compose.ui.input.pointer.PointerInputChange, dragAmount: Offset) {
        // Consuming the change marks the event as handled, so other pointer handlers skip it.
        change.consume()

        val maxX = screenWidth - safeMarginRight - componentWidth
        // The 50px floor keeps coerceIn's range non-empty when the screen is too small for the
        // margins.
        val safeMaxX = if (maxX < minX + 50f) minX + 50f else maxX

        val maxY = screenHeight - safeMarginBottom - componentHeight
        val safeMaxY = if (maxY < minY + 50f) minY + 50f else maxY

        // Adds the delta to the current offset, e.g. 500 + 20 = 520, which is clamped to a maxX of
        // 504.
        offsetXState.value = (dragAmount.x + offsetXState.value).coerceIn(minX, safeMaxX)
        offsetYState.value = (dragAmount.y + offsetYState.value).coerceIn(minY, safeMaxY)
    }
}
