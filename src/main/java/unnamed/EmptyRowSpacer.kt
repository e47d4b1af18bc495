package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * A placeable of a fixed size that places nothing and has no alignment lines.
 */
class EmptyRowSpacer(
    width: Int,
    height: Int
) : Placeable() {
    init {
        measuredSize = IntSize(width, height)
    }
    override fun get(alignmentLine: AlignmentLine): Int {
        // Int.MIN_VALUE is the Compose value for an alignment line that is not provided, so every
        // line reads as absent.
        return Int.MIN_VALUE
    }

    override fun placeAt(x: IntOffset, y: Float, column: (GraphicsLayerScope.() -> Unit)?) {

    }
}
