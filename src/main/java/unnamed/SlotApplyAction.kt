/*
 * Calls positionToParentOf on the slots and applier with 0, then ends the writer's current group.
 */
package unnamed

object SlotApplyAction : (ComposeApplier, SlotWriter, RememberManager) -> Unit {
    override fun invoke(applier: ComposeApplier, slots: SlotWriter, rememberManager: RememberManager) {
        ComposerImpl.positionToParentOf(slots, applier, 0)

        slots.endGroup()
    }
}
