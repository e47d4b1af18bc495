/*
 * Holds a composable row-scoped slot showing a fixed Chinese label in default text styling.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object SaveTonalButton {
    val instance: @Composable RowScope.() -> Unit = {
                                    androidx.compose.material3.Text(text = "保存")
                                }
}
