/*
 * Ignores its argument and, only when enabled, passes the current plain text of the text field
 * state to onResult; otherwise it does nothing.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class ActionLambda(
    val enabled: Boolean,
    val onResult: (String) -> Unit,
    val stateRef: MutableState<TextFieldValue>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        if (enabled) {
            val state = stateRef.value
            val text = state.annotatedString.text
            onResult(text)
        }
    }
}
