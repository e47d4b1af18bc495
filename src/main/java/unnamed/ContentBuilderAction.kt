/*
 * Each invocation sends builder a ShowPanel action for panel 8.
 */
package unnamed

class ContentBuilderAction(
    private val builder: (EditorAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        builder(EditorAction.PanelAction.ShowPanel(8))
    }
}
