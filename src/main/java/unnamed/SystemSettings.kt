package unnamed

/**
 * message is the loading text (LoadingCardContent); info and errorMessage are the snackbars.
 */
data class SystemSettings(
    val ready: Boolean = false,
    val isLocked: Boolean = false,
    val toolbarVisible: Boolean = true,
    val drawerVisible: Boolean = true,
    val scaleControlPanelVisible: Boolean = false,
    val isLoading: Boolean = false,
    val message: String = "",
    val info: String? = null,
    val errorMessage: String? = null,
    val showPenSize: Boolean = false
)
