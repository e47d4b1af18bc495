/*
 * Runs a list of apply blocks in order. Each block gets the same slots and remember manager. When
 * the shared counter is above zero, the applier is first wrapped in a DepthApplier.
 */
package unnamed

internal class ComposeChildrenRunner(
    val counter: Counter,
    blocks: ArrayList<(ApplyTarget<*>, iq2, RememberManager) -> Unit>,
) : LambdaBase(3), Function3<ApplyTarget<*>, iq2, RememberManager, Unit> {
    val blocks: List<(ApplyTarget<*>, iq2, RememberManager) -> Unit> = blocks

    override fun invoke(applier: ApplyTarget<*>, slots: iq2, rememberManager: RememberManager) {
        // The count is read once per call, so every block in this pass sees the same target even
        // if the counter changes while the blocks run.
        val depth = counter.count
        // A positive depth wraps the applier before the blocks run.
        val target = (if (depth > 0) DepthApplier(applier, depth) else applier)
        val size = blocks.size
        var i = 0
        while (i < size) {
            blocks[i].invoke(target, slots, rememberManager)
            i++
        }
    }
}
