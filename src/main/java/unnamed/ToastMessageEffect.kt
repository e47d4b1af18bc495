package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State

/**
 * The body of the screen's LaunchedEffect keyed on toastMessage.
 */
class ToastMessageEffect(
    @JvmField val uiState: State<OpenVipState>,
    @JvmField val context: Context,
    @JvmField val viewModel: OpenVipViewModel
) : () -> Unit {

    override fun invoke() {
        val toast = uiState.value.toastMessage
        // Null means nothing is pending, and the state is left untouched.
        if (toast != null) {
            // The toast appears only for a ComponentActivity context. The message is cleared in
            // every case, so it is not shown again on a later run.
            if (context is ComponentActivity) {
                ToastUtil.show(context, toast)
            }
            // clear the message once it has been shown
            val stateFlow = viewModel._uiState
            stateFlow.value = stateFlow.value.copy(toastMessage = null)
        }
    }
}
