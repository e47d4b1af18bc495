/*
 * Adapts a callback on ContentHost to the applier, slot-writer and remember-manager function type;
 * invoking it ignores all three arguments and passes composer.composerRoot to the callback.
 */
package unnamed

class ComposeSlotAction(
    action: ScopeEndCallback,
    private val composer: ComposeApplier
) : (Applier<*>, SlotWriter, RememberManager) -> Unit {
    private val action: (ContentHost) -> Unit = action

    override fun invoke(
        applier: Applier<*>,
        slots: SlotWriter,
        rememberManager: RememberManager
    ) {
        action(composer.composerRoot)
    }
}
