/*
 * Holds a stroke width in Dp and the Brush it is painted with.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

data class BorderStroke(val width: Dp, val brush: Brush)
