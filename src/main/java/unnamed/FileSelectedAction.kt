/*
 * Turns a dispatcher into a callback that requests opening the given Board.
 */
package unnamed

internal fun FileSelectedAction(block: (EditorAction) -> Unit): (Board) -> Unit = { file ->
    block(EditorAction.FileAction.RequestOpenFile(file))
}
