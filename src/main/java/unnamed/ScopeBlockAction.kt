/*
 * When invoked, sends EditorAction.PanelAction.ShowPanel(6) to the given block.
 */
package unnamed

class ScopeBlockAction(private val block: (EditorAction) -> Unit) : () -> Unit {
    override fun invoke() {
        block(EditorAction.PanelAction.ShowPanel(6))
    }
}
