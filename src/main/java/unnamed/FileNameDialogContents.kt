/*
 * Exposes shared slot instances as top-level values, so dialog code can refer to its placeholder,
 * clear icon, cancel and save content.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

val placeholderContent: @Composable () -> Unit = FileNamePlaceholderText.instance

val clearIconContent: @Composable () -> Unit = ClearTextIconButton.instance

val cancelContent: @Composable RowScope.() -> Unit = CancelTextButton.instance

val saveContent: @Composable RowScope.() -> Unit = SaveTonalButton.instance
