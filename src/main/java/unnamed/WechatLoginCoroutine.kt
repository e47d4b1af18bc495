/*
 * Runs an auth-code login for LoginViewModel: it sets loading in the view model's state, calls the
 * login API with the app channel, and handles the result in a callback. An error clears loading
 * and stores the message. Success fills AccountSession and the app-wide token, saves the response,
 * and starts a member info sync that reports to LoginVipSyncCallback. With no context, the sync is
 * skipped and an error state is set instead.
 */
package unnamed

import com.tool.baselib.BaseApplication
import com.tool.doodle.http.model.LoginResp
import kotlinx.coroutines.CoroutineScope

class WechatLoginCoroutine(
    val viewModel: LoginViewModel,
    val authCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = viewModel._state
        // The error path and the no-context path below copy the state again to clear this flag.
        uiState.value = uiState.value.copy(isLoading = true)
        val goodsApi = ApiServiceProvider.getInstance().getService()
        val channel = BaseApplication.appInfo.channel
        goodsApi.wechatLogin(authCode, channel).subscribe(object : ServiceProviderBase() {
            override fun onError(message: String) {
                val state = viewModel._state
                state.value = state.value.copy(isLoading = false, errorMsg = message)
            }

            override fun onSuccess(result: Any?) {
                // The success result is cast without a check, so any type other than LoginResp
                // throws here.
                val loginResp = result as LoginResp
                val userManager = AccountSession.getInstance()
                userManager.token = loginResp.token
                userManager.userName = loginResp.name
                userManager.nickName = loginResp.nick
                userManager.headImageUrl = loginResp.headImageUrl
                // The app-wide token is copied from the session after the session is updated, so
                // both hold the same value.
                BaseApplication.appInfo.token = userManager.token
                val userInfoJson = JsonUtils.getInstance().toJson(loginResp)
                // The response is saved as JSON under sp_key_user_info only when the view model's
                // context is not null.
                viewModel.context?.let { SpUtils.put(it, "sp_key_user_info", userInfoJson) }
                val context = viewModel.context
                if (context != null) {
                    // 登录成功后同步会员信息并记录同步时间
                    val vipManager = VipMemberManager.getInstance(context)
                    vipManager.fetchMemberInfo(VipMemberManager.WeakSyncCallback(LoginVipSyncCallback(viewModel)))
                    // The sync time is written after fetchMemberInfo returns, whatever the callback
                    // later reports.
                    SpUtils.put(vipManager.context, "sp_key_vip_member_last_sync_time", System.currentTimeMillis())
                } else {
                    val state = viewModel._state
                    state.value = state.value.copy(
                        isLoading = false,
                        errorMsg = "\u4f1a\u5458\u4fe1\u606f\u540c\u6b65\u5931\u8d25"
                    )
                }
            }
        })
    }
}
