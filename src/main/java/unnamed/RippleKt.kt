/*
 * Computes a ripple's end radius as half the size's diagonal, adding 10 dp in pixels when bounded.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

private val radiusOffset = 10.dp

internal fun Density.getRippleEndRadius(bounded: Boolean, size: Size): Float {
    // Half the diagonal: a 300 by 400 size gives 250.
    val diameter = Offset(size.width, size.height).getDistance() / 2f
    return if (bounded) diameter + radiusOffset.toPx() else diameter
}
