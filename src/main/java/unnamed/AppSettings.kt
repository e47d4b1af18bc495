package unnamed

/** The settings screen's switches; the confirm-before-clear default matches the drawing home's. */
data class AppSettings(
    val landscapeLocked: Boolean = false,
    val scaleControlPanelVisible: Boolean = false,
    val autoHideToolbar: Boolean = false,
    val toolbarAutoHideDelaySeconds: Int = 2,
    val nightMode: Boolean = false,
    val clearScreenShowConfirmDialog: Boolean = true
)

data class UserProfile(
    val info: UserInfo = UserInfo(),
    val isLoggedIn: Boolean = false,
    val vip: VipStatus = VipStatus.DEFAULT
)

/** The toolbar auto-hide delays offered, in seconds (ToolbarAutoHide's options; 0 = only a tap brings it back). */
val toolbarAutoHideDelayOptions = listOf(2, 5, 0)
