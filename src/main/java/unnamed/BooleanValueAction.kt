/*
 * On each invocation reads the current State value and hands it, unchanged, to the callback.
 */
package unnamed

import androidx.compose.runtime.State

class BooleanValueAction(
    private val stateValue: State<Boolean>,
    private val onValueChange: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        val currentValue = stateValue.value
        onValueChange(currentValue)
    }
}
