/*
 * Dialog state that DoodleDialogs reads; a null fileNamePrompt or pendingFile hides that dialog.
 */
package unnamed

data class DialogSettings(
    val showUnsavedDialog: Boolean = false,
    val pendingFile: Board? = null,
    val pendingAction: EditorAction? = null,
    val showClearConfirm: Boolean = false,
    val showPrivacyDialog: Boolean = false,
    val fileNamePrompt: String? = null
)
