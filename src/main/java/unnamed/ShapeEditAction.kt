/*
 * Turns a dispatcher into a callback that dispatches a new HidePanel action on every call.
 */
package unnamed

internal fun ShapeEditAction(block: (EditorAction) -> Unit): () -> Unit = {
    block(EditorAction.PanelAction.HidePanel())
}
