/*
 * Wraps a Board in an EditorAction.FileAction.RequestDelete and passes that action to the given
 * block.
 */
package unnamed

class FileBlockAction(private val block: (EditorAction) -> Unit) : (Board) -> Unit {
    override fun invoke(file: Board) {
        val action = EditorAction.FileAction.RequestDelete(file)
        block(action)
    }
}
