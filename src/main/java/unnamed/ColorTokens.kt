/*
 * Shared color tokens: a scrim and an outline, each derived through ColorValues.withAlpha, plus a
 * base color and the toolbar surface and highlight colors.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object ColorTokens {
    val scrimColor = ColorValues.withAlpha(Color(0xFF000000), 0.45f)
    val baseColor = ColorValues.defaultColor
    val outlineColor = ColorValues.withAlpha(baseColor, 0.15f)
    val surfaceColor = ToolbarBackgroundColor
    val highlightColor = ToolbarSelectedColor
}
