package unnamed

/**
 * Action that hides the error of the state when the state holds one.
 *
 * @param viewModel The ViewModel instance.
 */
class ResetStateAction(private val viewModel: OpenVipViewModel) : () -> Unit {
    override fun invoke() {
        val stateFlow = viewModel._uiState
        val currentState = stateFlow.value

        // Only writes when an error exists; the error stays in the state and is just hidden.
        if (currentState.errorText != null) {
            stateFlow.value = currentState.copy(
                isErrorShown = false
            )
        }
    }
}
