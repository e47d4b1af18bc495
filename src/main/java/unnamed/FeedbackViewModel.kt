package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

data class FeedbackUiState(
    val content: String = "",
    val contact: String = "",
    val submitState: LoadingState<Unit> = LoadingState(),
)

/** The feedback form (also called SubmitViewModel): its text, and sending it to the backend. */
class FeedbackViewModel : ViewModel() {
    val uiState = MutableStateFlow(FeedbackUiState())

    fun updateContent(content: String) {
        uiState.value = uiState.value.copy(content = content)
    }

    fun updateContact(contact: String) {
        uiState.value = uiState.value.copy(contact = contact)
    }

    fun submitFeedback() {
        val state = uiState.value
        uiState.value = state.copy(submitState = LoadingState(isLoading = true))
        ApiServiceProvider.getInstance().getService().submitFeedback(state.content, state.contact)
            .subscribe(SubmitCallback(this))
    }

    /** Clears the finished submit, so its toast is not shown again. */
    fun dismiss() {
        uiState.value = uiState.value.copy(submitState = LoadingState())
    }
}
