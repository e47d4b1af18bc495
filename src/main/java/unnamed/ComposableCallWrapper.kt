/*
 * Holds one board and three callbacks so that invoking the object renders a FileItem for them. The
 * long-press flag is passed through as the item's selected state, and the modifier is applied
 * unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableCallWrapper(
    private val item: Board,
    private val longPressEnabled: Boolean,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onTertiaryAction: () -> Unit,
    private val modifierWrapper: Modifier,
) {

    @Composable
    operator fun invoke() {
        FileItem(
            file = item,
            isSelected = longPressEnabled,
            onFileClick = onPrimaryAction,
            onFileLongPress = onSecondaryAction,
            onFileDelete = onTertiaryAction,
            modifier = modifierWrapper,
        )
    }
}
