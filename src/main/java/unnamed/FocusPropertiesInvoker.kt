/*
 * Adapts a focus properties node to a one-argument callback that ignores its argument.
 */
package unnamed

class FocusPropertiesInvoker(
    private val modifier: FocusPropertiesNode
) : Function1<ToggleState, Unit> {
    override fun invoke(focusProperties: ToggleState) {
        modifier.applyFocusProperties()
    }
}
