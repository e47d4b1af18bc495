/*
 * Turns a dispatcher into a no-argument callback that always dispatches DuplicatePage.
 */
package unnamed

internal fun DrawingEditorAction(block: (EditorAction) -> Unit): () -> Unit = {
    block(EditorAction.PageAction.DuplicatePage)
}
