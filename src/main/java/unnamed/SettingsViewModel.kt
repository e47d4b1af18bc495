/*
 * Keeps the settings screen's UI state in a StateFlow, in step with stored preferences, the
 * account session and the VIP configuration. Construction registers with EventBus, refreshes the
 * user info, starts loading settings in the background, copies app preferences into the state and
 * subscribes to VIP config changes. onCleared undoes both registrations. Each change copies the
 * current SettingUiState and writes back a whole new value. A VIP-gated setting is forced off, and
 * saved as off, when its feature needs VIP and the account lacks it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tool.baselib.BaseApplication
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager
import com.tool.doodle.vip.config.VipConfig
import com.tool.doodle.vip.config.VipConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 负责：读取/保存设置 + 维护 UI 状态
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    // ---------- 1. UI State ----------
    private val _uiState = MutableStateFlow(SettingUiState())
    /**
     * A read-only view for collectors.
     */
    val uiState: StateFlow<SettingUiState> = _uiState.asStateFlow()
    /**
     * Returns the backing MutableStateFlow itself, so anything holding it can write the state
     * directly.
     */
    val stateFlow: MutableStateFlow<SettingUiState> get() = _uiState

    val accountManager: AccountSession = AccountSession.getInstance()
    val settingsRepository = SettingsRepository.getInstance(application)

    /**
     * Kept so that onCleared can remove exactly the listener that init added.
     */
    private var configChangeListener: ((VipConfig) -> Unit)? = null

    init {
        // Must be matched by the unregister in onCleared. onEvent provides the @Subscribe method
        // that EventBus requires for registration.
        EventBus.getDefault().register(this)
        // 刷新用户信息
        refreshUserInfo()
        
        // 加载完整设置
        viewModelScope.launch {
            // Runs as a coroutine, so the steps below do not wait for the settings to finish
            // loading.
            settingsRepository.loadSettings()
        }
        
        // App 设置
        val landscapeLockPref = AppPrefs.getInstance(getApplication()).getLandscapeLockPref()
        val current = _uiState.value
        var landscapeLocked = false
        try {
            // Any exception here leaves landscapeLocked false, including a ClassCastException from
            // the Boolean cast.
            landscapeLocked = SpUtils.get(landscapeLockPref.context, "landscape_locked", false) as Boolean
        } catch (e: Exception) {
            // 读取失败时保持未锁定
        }
        _uiState.value = current.copy(appSettings = current.appSettings.copy(landscapeLocked = landscapeLocked))
        
        // This and the next call read preferences and VIP state, and they may write corrected
        // values back to preferences.
        updateControlPanelVisibility()
        
        updateToolbarAutoHide()
        
        val prefs = AppPrefs.getInstance(getApplication())
        // Read again because the two update calls above replaced the state. Copying from current
        // here would discard their changes.
        val latest = _uiState.value
        _uiState.value = latest.copy(
            appSettings = latest.appSettings.copy(
                nightMode = prefs.getNightModePref().isEnabled,
                clearScreenShowConfirmDialog = SpUtils.get(getApplication(), "clear_screen_show_confirm_dialog", true) as Boolean
            )
        )
        updateFreeMemberAct()
        
        // 监听 VIP 配置变化
        val listener: (VipConfig) -> Unit = { _ ->
            updateControlPanelVisibility()
            updateToolbarAutoHide()
            updateFreeMemberAct()
        }
        configChangeListener = listener
        // Every VIP config change reruns the three VIP-dependent updates. The config value passed
        // in is ignored.
        VipConfigManager.addConfigChangeListener(listener)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        // Removes the listener saved in init. That lambda captures this ViewModel.
        configChangeListener?.let { VipConfigManager.removeConfigChangeListener(it) }
    }

    fun logout() {
        // Clears the token in the session and in the application, the two stored info entries and
        // the member info. refreshUserInfo then rebuilds the profile from the cleared session.
        accountManager.token = ""
        BaseApplication.instance.setUserToken("")
        SpUtils.put(getApplication(), "sp_key_user_info", "")
        SpUtils.put(getApplication(), "sp_key_member_info", "")
        accountManager.memberInfo = null
        refreshUserInfo()
        
        // 发送登出事件
        DoodleEvent.post(DoodleEvent(3))
    }
    
    /**
     * The panel is visible only when the stored preference says visible and either the feature
     * needs no VIP or the user is VIP. Example: preference visible, VIP-only feature and a non-VIP
     * user give false, and the preference is rewritten to false.
     */
    fun updateControlPanelVisibility() {
        val prefs = AppPrefs.getInstance(getApplication())
        val isVip = accountManager.isVip()
        val requiresVip = VipFeatureManager.isVipFeature(VipFeature.SHOW_CONTROL_PANEL)
        val isVisible = prefs.getControlPanelPref().isVisible
        
        // 如果功能需要 VIP 但用户不是 VIP，强制隐藏
        val canShow = !requiresVip || isVip
        
        // 如果用户没有权限但设置为显示，则恢复为隐藏并保存到偏好
        val finalVisibility = if (isVisible && !canShow) {
            // Saving the downgrade means the panel stays hidden on later updates, even after VIP
            // status is gained, until the preference is set again.
            prefs.getControlPanelPref().setVisible(false, "scale_control_panel_visible")
            false
        } else {
            isVisible
        }
        
        val current = _uiState.value
        _uiState.value = current.copy(appSettings = current.appSettings.copy(scaleControlPanelVisible = finalVisibility))
    }
    
    /**
     * Uses the same gating as updateControlPanelVisibility, applied to toolbar auto-hide. It also
     * copies the auto-hide delay into the state.
     */
    fun updateToolbarAutoHide() {
        val prefs = AppPrefs.getInstance(getApplication())
        val isVip = accountManager.isVip()
        val requiresVip = VipFeatureManager.isVipFeature(VipFeature.AUTO_HIDE_TOOLBAR)
        val isEnabled = prefs.getAutoHidePref().isEnabled
        
        // 如果功能需要 VIP 但用户不是 VIP，强制禁用
        val canUse = !requiresVip || isVip
        
        // 如果用户没有权限但设置为开启，则恢复为关闭并保存到偏好
        val finalEnabled = if (isEnabled && !canUse) {
            prefs.getAutoHidePref().setEnabled(false, "toolbar_auto_hide_enabled")
            false
        } else {
            prefs.getAutoHidePref().isEnabled
        }
        
        val current = _uiState.value
        // The delay is copied from preferences whether or not the feature is allowed.
        _uiState.value = current.copy(appSettings = current.appSettings.copy(
            autoHideToolbar = finalEnabled,
            toolbarAutoHideDelaySeconds = prefs.getAutoHidePref().getDelay()
        ))
    }

    // ---------- 2. 用户信息刷新 ----------
    fun refreshUserInfo() {

        // A logged-in user's profile comes from the session, and an empty or null nickname falls
        // back to the login label.
        val isLoggedIn = AccountSession.isLoggedIn()
        if (isLoggedIn) {
            val userProfile = UserInfo(
                nickname = accountManager.nickName.orEmpty().ifEmpty { "登录" },
                avatar = accountManager.headImageUrl.orEmpty(),
                platformName = accountManager.platformName.orEmpty()
            )
            val isVip = accountManager.isVip()
            // hasEnoughTime is read while holding accountManager.lock. expirationTime is empty for
            // non-VIP users, and displayText picks the VIP or free label.
            val vipStatus = VipStatus(
                isVip = isVip,
                hasEnoughTime = synchronized(accountManager.lock) { accountManager.hasEnoughTime() },
                expirationTime = if (accountManager.isVip()) accountManager.getExpirationTime() else "",
                displayText = if (isVip) "VIP版" else "免费版"
            )
            val finalProfile = UserProfile(
                info = userProfile,
                isLoggedIn = true,
                vip = vipStatus
            )
            _uiState.value = _uiState.value.copy(userProfile = finalProfile)
            
            // 登录状态下获取完整 VIP 信息
            if (AccountSession.isLoggedIn()) {
                // Starts a member-info fetch whose callback ignores both result and error, so
                // nothing here updates the state from it.
                VipMemberManager.getInstance(getApplication())
                    .fetchMemberInfo(VipMemberManager.WeakSyncCallback(object : VipMemberManager.SyncCallback {
                        override fun onResult(expirationTime: String, isVip: Boolean) {}
                        override fun onError(message: String) {
                            // 获取 VIP 信息失败，忽略
                        }
                    }))
            }
        } else {
            // A logged-out user gets only the login label and VipStatus.DEFAULT.
            val userProfile = UserInfo(
                nickname = "登录"
            )
            val current = _uiState.value
            val vipStatus = VipStatus.DEFAULT
            _uiState.value = current.copy(
                userProfile = UserProfile(
                    info = userProfile,
                    isLoggedIn = false,
                    vip = vipStatus
                )
            )
        }
        
        // Runs on both branches, so every refresh also updates the free-member entry flag.
        updateFreeMemberAct()
    }

    // ---------- 3. 设置变更 ----------

    /**
     * 设置工具栏隐藏状态
     */
    fun setAutoHideToolbar(hide: Boolean) {
        // Only enabling is gated. Turning auto-hide off is always saved, and turning it on is
        // dropped when canUse returns false.
        if (hide) {
            VipFeatureManager.canUse(VipFeature.AUTO_HIDE_TOOLBAR).apply {
                // Because apply's lambda is inline, this return leaves setAutoHideToolbar itself.
                if (!this) return // 无权限时不处理
            }
        }
        val prefs = AppPrefs.getInstance(getApplication())
        prefs.getAutoHidePref().setEnabled(hide, "toolbar_auto_hide_enabled")
        
        val current = _uiState.value
        // Unlike updateToolbarAutoHide, this leaves the delay field as it is.
        _uiState.value = current.copy(appSettings = current.appSettings.copy(autoHideToolbar = hide))
    }

    
    /**
     * 更新购买入口显示状态
     */
    fun updateFreeMemberAct() {
        val vipConfigManager = VipConfigManager
        val showFreeMemberEntry = vipConfigManager.isFreeMemberActEnabled()
        // The state flag follows isFreeMemberActEnabled at the moment of the call.
        _uiState.value = _uiState.value.copy(showFreeMemberEntry = showFreeMemberEntry)
        vipConfigManager.isFreeMemberActEnabled()
    }

    // ---------- 4. EventBus ----------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DoodleEvent) {
        // Only type 3 events are handled, the type that logout posts. The ThreadMode.MAIN
        // subscription delivers them on the main thread.
        if (event.type == 3) {
            refreshUserInfo()
        }
    }
}
