package unnamed

class SubmitCallback(
    val viewModel: SubmitViewModel
) : ServiceProviderBase() {
    /**
     * The result is discarded; only Unit is stored as data.
     */
    override fun onSuccess(result: Any?) {
        viewModel.uiState.b((viewModel.uiState.value as SubmitUiState).copy(
            submitState = LoadingState(
                data = Unit
            )
        ))
    }
    
    /**
     * A null error falls back to the default message.
     */
    override fun onError(error: String) {
        viewModel.uiState.b((viewModel.uiState.value as SubmitUiState).copy(
            submitState = LoadingState(
                error = error ?: "提交失败"
            )
        ))
    }
    
    override fun onCancel() {
    }
}
