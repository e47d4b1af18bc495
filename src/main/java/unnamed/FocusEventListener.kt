/*
 * A Modifier element interface with one method, which receives FocusState updates, so a lambda can
 * implement it.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState

public fun interface FocusEventListener : Modifier.Element {
    public fun onFocusEvent(focusState: FocusState)
}
