/*
 * Saves the final position when a drag ends, turning the pixel offsets in the shared state into
 * screen-size ratios and passing them to onPositionChange, so the position can be restored on
 * another screen size.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal class DragCompletedCallback(
    private val screenWidth: Float,
    private val screenHeight: Float,
    private val onPositionChange: (Float, Float) -> Unit,
    private val hasUserDragged: MutableState<Boolean>,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        hasUserDragged.value = true
        // Dividing by screen size undoes the ratio-to-pixel step in DraggableUndoRedoButtons; for
        // example, 504px on a 720px-wide screen saves 0.7.
        val ratioX = offsetXState.value / screenWidth
        val ratioY = offsetYState.value / screenHeight
        onPositionChange(ratioX, ratioY)
        // Diagnostic text (result unused)
        ("\n                            === User Drag Completed ===\n                            - Position saved: (" +
            ratioX + ", " + ratioY + ")\n                            - hasUserDragged: " +
            hasUserDragged.value + "\n                        ").trimIndent()
    }
}
