/*
 * Calls callback with the plain text of the state's TextFieldValue, read at the moment of
 * invocation.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue

class ValueCallbackAction(
    val state: State<TextFieldValue>,
    val callback: (String) -> Unit
) : () -> Unit {
    override fun invoke() = callback(state.value.annotatedString.text)
}
