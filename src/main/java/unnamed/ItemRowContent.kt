/*
 * Renders one row of a lazy list of boards. The invoke extension looks up the board at the given
 * index, marks it selected when its id matches the selected board's id, and hands FileItem three
 * click actions bound to that board, with 16 dp horizontal padding. An index outside items throws.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ItemRowContent(
    val items: List<Board>,
    val selectedItem: Board?,
    val onSelect: Function1<Board, Unit>,
    flags: Int,
    val onLongPress: Function1<Board, Unit>,
    val onDelete: Function1<Board, Unit>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
            val board = items[index]
            // With no selected board this compares the board's id against null, so the row shows
            // unselected unless that id is null too.
            val isSelected = selectedItem?.id == board.id

            // Each click action is remembered per callback and board
            val onSelect = this@ItemRowContent.onSelect
            // Keying remember on both callback and board keeps the same lambda across
            // recompositions, and builds a new one only when either changes.
            val selectAction = remember(onSelect, board) { { onSelect(board) } }

            val onLongPress = this@ItemRowContent.onLongPress
            val longPressAction = remember(onLongPress, board) { { onLongPress(board) } }

            val onDelete = this@ItemRowContent.onDelete
            val deleteAction = remember(onDelete, board) { { onDelete(board) } }

            FileItem(
                board,
                isSelected,
                selectAction,
                longPressAction,
                deleteAction,
                Modifier.padding(horizontal = 16.dp)
            )
    }
}
