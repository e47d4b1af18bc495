/*
 * Computes a popup's window position from the anchor's top-left corner, a fixed offset and a
 * horizontal alignment; the window size and layout direction are not consulted.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class AlignedOffsetProvider(
    private val alignment: PopupAnchor, private val offset: IntOffset
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Position the popup relative to the anchor using the requested alignment
        val baseX = anchorBounds.left + offset.x
        val baseY = anchorBounds.top + offset.y

        // Only x depends on alignment: with baseX 100 and a 40-wide popup, End gives 60 and Center
        // gives 80.
        return when (alignment) {
            PopupAnchor.Start -> IntOffset(baseX, baseY)
            PopupAnchor.End -> IntOffset(baseX - popupContentSize.width, baseY)
            PopupAnchor.Center -> IntOffset(baseX - popupContentSize.width / 2, baseY)
        }
    }
}
