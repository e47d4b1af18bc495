/*
 * Callback that sends block the action selecting the extra-small eraser size.
 */
package unnamed

class ExtraSmallSizeConfigurer(val block: (EditorAction) -> Unit) : Function0<Unit> {
    override fun invoke() {
        block(EditorAction.EraserAction.SelectEraserSize(EraserSize.EXTRA_SMALL))
    }
}
