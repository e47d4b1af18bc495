/*
 * Builds a DialogState from a restored map and the held StateHolder, usable as a plain function.
 */
package unnamed

internal class RestoredStateMapper(
    private val stateHolder: StateHolder,
) : (Map<String, Any?>) -> DialogState {
    override fun invoke(restored: Map<String, Any?>): DialogState =
        DialogState(stateHolder, restored)
}
