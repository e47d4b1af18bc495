/*
 * Wraps each Int color it receives in a SetPenColor action and passes it to the block.
 */
package unnamed

class IntCallbackAdapter(private val block: (EditorAction) -> Unit) : Function1<Int, Unit> {
    override fun invoke(color: Int) {
        block(EditorAction.ToolAction.SetPenColor(color))
    }
}
