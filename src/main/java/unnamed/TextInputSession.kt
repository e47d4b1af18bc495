/*
 * Handle for one text input session that forwards text field state changes to the platform service
 * only while the service still holds this session as current. Once another session replaces it,
 * updates from this handle are silently dropped.
 */
package unnamed

import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue

internal class TextInputSession(
    val textInputService: TextInputService,
    val platformTextInputService: PlatformTextInputService,
) {
    /**
     * Whether this session is still the current session of [textInputService].
     */
    val isOpen: Boolean
        get() = textInputService.currentInputSession.get() == this

    internal fun updateState(oldState: TextFieldValue?, newState: TextFieldValue) {
        if (isOpen) platformTextInputService.updateState(oldState, newState)
    }
}
