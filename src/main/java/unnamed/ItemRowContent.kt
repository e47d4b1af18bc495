package unnamed

import kotlin.jvm.internal.Lambda

class ItemRowContent(
    val items: List<Board>,
    val selectedItem: Board?,
    val onSelect: Function1<Board, Unit>,
    flags: Int,
    val onLongPress: Function1<Board, Unit>,
    val onDelete: Function1<Board, Unit>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Bits 0xE carry the scope's state; if the caller left them unset, compare here and mark
        // changed (4) or unchanged (2).
        if ((changed and 0xE) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        // Same for index in bits 0x70: 32 when changed, 16 when not.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip only when every checked parameter is reported unchanged and the composer allows
        // skipping.
        if ((dirty and 0x2DB) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val board = items[index]
            val scopeDirty = dirty and 0xE
            // Selection compares ids, so a different object with the same id counts as selected; a
            // null selection selects nothing.
            val isSelected = selectedItem?.id == board.id

            // Each click action is remembered per callback and board
            composer.startReplaceableGroup(511388516)
            val onSelect = this.onSelect
            val selectChanged = composer.changed(onSelect) or composer.changed(board)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === Composer.Empty) {
                selectAction = BoardSelectAction(onSelect, board)
                composer.updateRememberedValue(selectAction)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(511388516)
            val onLongPress = this.onLongPress
            val longPressChanged = composer.changed(onLongPress) or composer.changed(board)
            var longPressAction = composer.rememberedValue()
            if (longPressChanged || longPressAction === Composer.Empty) {
                longPressAction = BoardLongPressAction(onLongPress, board)
                composer.updateRememberedValue(longPressAction)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(511388516)
            val onDelete = this.onDelete
            val deleteChanged = composer.changed(onDelete) or composer.changed(board)
            var deleteAction = composer.rememberedValue()
            if (deleteChanged || deleteAction === Composer.Empty) {
                deleteAction = BoardDeleteAction(onDelete, board)
                composer.updateRememberedValue(deleteAction)
            }
            composer.endReplaceableGroup()

            FileItemView.FileItem(
                board,
                isSelected,
                selectAction as () -> Unit,
                longPressAction as () -> Unit,
                deleteAction as () -> Unit,
                ComposeUtils.horizontalPadding(Modifier, 16f, 2),
                composer,
                ((scopeDirty shr 3) and 0xE) or 0x30000,
                0
            )
        }
    }
}
