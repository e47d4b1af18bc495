package unnamed

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class LoginState(
    val isLoading: Boolean = false,
    val errorMsg: String? = null,
    val isWxInstall: Boolean = false,
)

sealed interface LoginAction {
    /** The WeChat login button: asks the WeChat app for an authorisation. */
    data object WxLogin : LoginAction

    data object ClearError : LoginAction
}

/**
 * The login screen's state and its WeChat login. The result of the WeChat authorisation comes back through
 * WXEntryActivity and LoginActivityCompose.onMessageEvent, which calls wxLogin with the code.
 */
class LoginViewModel : ViewModel() {
    var activity: Activity? = null
    var wxApi: IWXAPI? = null

    val _state = MutableStateFlow(LoginState())
    val state: StateFlow<LoginState> = _state

    val context: Context? get() = activity?.applicationContext

    suspend fun wxLogin(code: String) {
        WechatLoginCoroutine(this, code).invoke(viewModelScope)
    }

    fun onEvent(action: LoginAction) {
        when (action) {
            LoginAction.ClearError -> _state.value = _state.value.copy(errorMsg = null)
            LoginAction.WxLogin -> {
                val api = wxApi
                val installed = api != null && api.isWXAppInstalled
                _state.value = _state.value.copy(isWxInstall = installed)
                if (!installed) {
                    _state.value = _state.value.copy(errorMsg = "请先安装微信")
                    return
                }
                _state.value = _state.value.copy(isLoading = true)
                api!!.sendReq(SendAuth.Req().apply {
                    scope = "snsapi_userinfo"
                    state = "doodle_login"
                })
            }
        }
    }
}

/** After a login, the member sync's outcome ends the loading state; a failure is shown. */
class LoginVipSyncCallback(private val viewModel: LoginViewModel) : VipMemberManager.SyncCallback {
    override fun onResult(expirationTime: String, isVip: Boolean) {
        viewModel._state.value = viewModel._state.value.copy(isLoading = false)
    }

    override fun onError(message: String) {
        viewModel._state.value = viewModel._state.value.copy(isLoading = false, errorMsg = message)
    }
}
