/*
 * Feeds pointer moves to the detector, passing only the offset's packed Long and ignoring the
 * change.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

class PositionChangeHandler(val positionCallback: LongPressDragDetector) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, offset: Offset) {
        positionCallback.updatePosition(offset.packedValue)
    }
}
