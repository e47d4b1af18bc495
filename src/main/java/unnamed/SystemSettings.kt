package unnamed

data class SystemSettings(
    val ready: Boolean = false,
    val isLocked: Boolean = false,
    val toolbarVisible: Boolean = true,
    val drawerVisible: Boolean = true,
    val scaleControlPanelVisible: Boolean = false,
    val isLoading: Boolean = false,
    val message: String? = null,
    val errorMessage: String? = null
)
