/*
 * Turns submission results into UI state on a FeedbackViewModel. Each handler copies the current
 * uiState and changes only submitState: success stores a LoadingState carrying Unit data, and an
 * error stores a LoadingState carrying the message. Cancellation leaves the state untouched.
 */
package unnamed

class SubmitCallback(
    val viewModel: FeedbackViewModel
) : ServiceProviderBase() {
    override fun onSuccess(result: Any?) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            submitState = LoadingState(
                data = Unit
            )
        )
    }
    
    /**
     * The backend's or the network's message is shown.
     */
    override fun onError(error: String) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            submitState = LoadingState(
                error = error
            )
        )
    }
    
    override fun onCancel() {
    }
}
