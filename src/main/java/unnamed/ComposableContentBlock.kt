/*
 * Runs composable content: when the changed bits and the composer allow skipping, it skips to the
 * group end; otherwise it runs selectedItem, if present, inside its own group and then runs
 * itemsProvider.
 */
package unnamed

class ComposableContentBlock(
    val selectionFlags: Int,
    val selectedItem: ((Composer, Int) -> Unit)?,
    val itemsProvider: (Composer, Int) -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startGroup(-1969500760)
            selectedItem?.invoke(composer, 14 and (selectionFlags shr 9))
            composer.endGroup()
            itemsProvider.invoke(composer, 14 and (selectionFlags shr 3))
        }
    }
}
