/*
 * When invoked, sends a SelectEraserSize action with EraserSize.SMALL to the given block.
 */
package unnamed

class SmallSizeLambda(private val block: (EditorAction) -> Unit) : Function0<Unit> {
    override fun invoke() {
        block(EditorAction.EraserAction.SelectEraserSize(EraserSize.SMALL))
    }
}
