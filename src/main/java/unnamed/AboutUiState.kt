/*
 * Immutable state for the About screen, holding the version text, login flag, dialog visibility
 * flags and share-link loading data.
 */
package unnamed

data class AboutUiState(
    val versionName: String = "",
    val isLoggedIn: Boolean = false,
    val showShareDialog: Boolean = false,
    val showCustomerServiceDialog: Boolean = false,
    val showUpdateLogDialog: Boolean = false,
    val shareState: LoadingState<String> = LoadingState(),
    val shareLink: String = ""
)
