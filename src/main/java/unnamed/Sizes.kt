/*
 * Shared size constants: a 2dp rounded corner shape, plus unitless spacing, button-height, text
 * and icon numbers.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object Sizes {
    val CornerShape = RoundedCornerShape(2.dp)
    val LargeSpacing = 20
    val MediumSpacing = 14
    val SmallSpacing = 10
    val ButtonHeight = 40f
    val TitleTextSize = 14
    val IconSize = 15
}
