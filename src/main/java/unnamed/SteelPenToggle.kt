/*
 * Click handler: with tool mode 1 and steel pen already selected, toggles panel 3; otherwise
 * selects the steel pen.
 */
package unnamed

class SteelPenToggle(
    private val state: DoodleState,
    private val dispatch: (EditorAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (state.pen.toolMode == 1 && state.pen.penType == PenType.STEEL_PEN) {
            dispatch(EditorAction.PanelAction.TogglePanel(3))
        } else {
            dispatch(EditorAction.PenAction.SwitchPenType(PenType.STEEL_PEN))
        }
    }
}
