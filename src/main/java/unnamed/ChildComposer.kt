/*
 * Replays a recorded list of slot-table changes into a separate table through that table's own
 * writer. It then moves the whole table into the caller's writer at the index of the parent
 * anchor.
 */
package unnamed

internal class ChildComposer(
    val composition: SlotTable,
    val parent: Anchor,
    val changes: List<(ComposeApplier<*>, SlotWriter, RememberManager) -> Unit>
) : ((ComposeApplier<*>, SlotWriter, RememberManager) -> Unit) {
    override fun invoke(applier: ComposeApplier<*>, slots: SlotWriter, rememberManager: RememberManager) {
        // 先把记录的变更写入插入表，再把整张表移到锚点所在位置
        val writer = composition.openWriter()
        try {
            for (i in 0 until changes.size) {
                changes[i](applier, writer, rememberManager)
            }
        } finally {
            writer.close()
        }

        // This is reached only if every change ran; a throwing change still closes the private
        // writer in finally, but the move is skipped.
        slots.beginInsert()
        slots.moveFrom(composition, composition.anchorIndex(parent))
        slots.endInsert()
    }
}
