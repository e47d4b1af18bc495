/*
 * Holds a composable slot that draws the clear-text-field icon with a fixed description. The icon
 * is tinted with the theme text colour at 60% alpha.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object ClearTextIconButton {
    /**
     * The 0.6f alpha matches the placeholder text, so the icon and the hint share one faded tone.
     */
    val instance: @Composable () -> Unit = {
                                        PainterIcon(
                                            painter = androidx.compose.ui.res.painterResource(
                                                id = com.tool.doodle.R.drawable.ic_clear_text_field
                                            ),
                                            contentDescription = "清除",
                                            tint = LocalAppColors.current.textColor.copy(
                                                alpha = 0.6f
                                            )
                                        )
                                    }
}
