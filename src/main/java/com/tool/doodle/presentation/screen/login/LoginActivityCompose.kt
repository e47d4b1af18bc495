package com.tool.doodle.presentation.screen.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tool.doodle.presentation.screen.webview.WebViewActivityCompose
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DoodleTheme
import unnamed.LoginViewModel
import unnamed.DoodleEvent
import unnamed.WxLoginResult

/**
 * Hosts the login screen. It hands the IWXAPI and itself to LoginViewModel and receives login
 * results through EventBus.
 */
class LoginActivityCompose : ComponentActivity() {
    private var wxApi: IWXAPI? = null

    val viewModel: LoginViewModel by viewModels()

    private var wxReceiver: WxReceiver? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The same app ID is used here, in registerApp and in WxReceiver, so all three must stay
        // in step.
        val iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        val loginViewModel = viewModel
        // onMessageEvent reads this reference back to show failure toasts.
        loginViewModel.activity = this
        loginViewModel.wxApi = iwxapi
        this.wxApi = iwxapi
        wxReceiver = WxReceiver(this@LoginActivityCompose)
        // Each refresh broadcast registers the app again. The receiver is released in onDestroy.
        // Exported, as the broadcast comes from the WeChat app; Android 14 requires the flag.
        ContextCompat.registerReceiver(
            this,
            wxReceiver,
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
            ContextCompat.RECEIVER_EXPORTED
        )
        // Must be paired with unregister in onDestroy, or EventBus keeps a reference to this
        // activity.
        EventBus.getDefault().register(this@LoginActivityCompose)
        setContent {
            DoodleTheme {
                LoginScreenScaffold(this@LoginActivityCompose)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val receiver = this.wxReceiver
        if (receiver != null) {
            // unregisterReceiver throws if the receiver is not registered. Catching it lets
            // teardown still reach the EventBus unregister.
            try {
                unregisterReceiver(receiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        wxReceiver = null
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun openWebPage(activity: LoginActivityCompose, title: String, url: String) {
            // The "extra_title" and "extra_url" keys are what WebViewActivityCompose is given.
            val intent = Intent(activity, WebViewActivityCompose::class.java)
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_url", url)
            activity.startActivity(intent)
        }
    }

    private class WxReceiver(private val activity: LoginActivityCompose) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val iwxapi = this.activity.wxApi
            iwxapi?.registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    /**
     * Runs on the main thread because it writes state and shows a Toast. Only type 1 is handled,
     * and its data must be a WxLoginResult or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DoodleEvent) {
        if (event.type == 1) {
            val loginEvent = event.data as WxLoginResult
            val loginViewModel = viewModel
            val stateFlow = loginViewModel._state
            // Loading is cleared for both success and failure.
            stateFlow.value = stateFlow.value.copy(isLoading = false)
            if (loginEvent.isSuccess) {
                val wxCode: String = loginEvent.wxCode
                // The request goes out before launch returns (the main dispatcher runs it at once),
                // and its answer comes through its own subscription, so finishing this activity
                // just below, which cancels viewModelScope, does not stop it.
                loginViewModel.viewModelScope.launch {
                    loginViewModel.wxLogin(wxCode)
                }
            } else {
                stateFlow.value = stateFlow.value.copy(errorMsg = loginEvent.errorMsg)
                val context = loginViewModel.activity
                if (context != null) {
                    Toast.makeText(context, loginEvent.errorMsg, Toast.LENGTH_SHORT).show()
                }
            }
            // Only a successful login closes the screen. On failure the error stays visible.
            if (loginEvent.isSuccess) {
                finish()
            }
        }
    }
}
