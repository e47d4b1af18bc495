/*
 * Holds the default colour and copies colours with a replaced alpha.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object ColorValues {
    val defaultColor = Color(0xFFE6E6E6)

    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
