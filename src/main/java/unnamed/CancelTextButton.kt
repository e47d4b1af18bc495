/*
 * Holds a composable row-scoped slot that shows a fixed Chinese label, tinted with the app theme's
 * text colour.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object CancelTextButton {
    val instance: @Composable RowScope.() -> Unit = {
                                    androidx.compose.material3.Text(
                                        text = "取消",
                                        color = LocalAppColors.current.textColor
                                    )
                                }
}
