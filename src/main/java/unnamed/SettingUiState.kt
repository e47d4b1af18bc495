package unnamed

/**
 * 设置页UI状态
 *
 * showFreeMemberEntry 控制"免费会员"入口是否展示
 */
data class SettingUiState(
    val userProfile: UserProfile = UserProfile(),
    val appSettings: AppSettings = AppSettings(),
    val showFreeMemberEntry: Boolean = false
)
