/*
 * Backs a VIP purchase screen with one StateFlow of OpenVipState that each step updates by copy.
 * refreshUserState fills the account fields, then loads either the full goods list or one discount
 * item by code. createOrder turns the selected goods into a backend order and hands its prepay
 * data to the WeChat SDK. Payment results come back through EventBus in onPayEvent, which starts a
 * delayed member-info check.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tool.doodle.http.model.GoodsResp
import com.tool.doodle.http.model.Prepay
import com.tool.doodle.vip.config.VipConfigManager
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Objects

/**
 * Screen state for opening or renewing VIP. init registers this ViewModel with EventBus and with
 * VipConfigManager, and onCleared undoes both.
 */
class OpenVipViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Public so GoodsRequestCallback can write it; each writer copies the current value and
     * changes only the fields it names, so the other fields survive.
     */
    val _uiState = MutableStateFlow(OpenVipState())
    val uiState: StateFlow<OpenVipState> = _uiState.asStateFlow()

    val vipSession = AccountSession.getInstance()

    var listener: ResultCallback? = null

    /**
     * Kept so onCleared can remove the same instance it added; it stays null if constructing the
     * listener threw.
     */
    private var configChangeListener: VipConfigChangeListener? = null

    interface ResultCallback {
        fun onSuccess()
        fun onError(msg: String)
    }

    fun resetState() {
        _uiState.value = _uiState.value.copy(
            isPaySuccess = false
        )
    }


    init {
        try {
            // Uses the same isRegistered guard as onCleared, so registering and unregistering stay
            // paired.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (_: Exception) { }

        // 启动配置刷新
        val configManager = VipConfigManager
        configManager.refresh()

        // 加载特权配置（从配置管理器动态加载）
        loadPrivileges()

        // 注册配置变更监听器
        try {
            configChangeListener = VipConfigChangeListener(this@OpenVipViewModel)
            configManager.addConfigChangeListener(configChangeListener!!)
        } catch (_: Exception) { }
    }

    override fun onCleared() {
        try { if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this) } catch (_: Exception) {}

        // 清理配置监听器
        try {
            configChangeListener?.let { listener ->
                VipConfigManager.removeConfigChangeListener(listener)
            }
            configChangeListener = null
        } catch (_: Exception) { }
    }

    /**
     * A non-empty code selects the discount path: its own title and a single goods item fetched by
     * that code instead of the whole list.
     */
    fun refreshUserState(code: String?) {
        try {
            val isLogin = AccountSession.isLoggedIn()
            val isVip = vipSession.isVip()

            // Logged in with a null or empty name gives "用户"; logged out gives "登录" whatever the
            // session holds.
            val userName = if (isLogin) {
                val name = vipSession.userName
                if (name.isNullOrEmpty()) "用户" else vipSession.userName
            } else "登录"
            val nickName = if (isLogin) vipSession.nickName ?: "" else ""
            // Non-VIP users get an empty expiry date, and isRenew below is forced to false without
            // taking the lock.
            val vipExpireDate = if (isVip) vipSession.getExpirationTime() else ""

            // 安全操作 isRenew
            val isRenew = if (isVip) {
                // Reads auto-renew while holding vipSession.lock, so it does not interleave with
                // other code synchronizing on that lock.
                synchronized(vipSession.lock) {
                    vipSession.isAutoRenew()
                }
            } else false

            // The code is checked first: a VIP opening with a code sees "优惠开通vip", not "续费vip";
            // only an empty code with isVip gives the renew title.
            val title = when {
                !code.isNullOrEmpty() -> "优惠开通vip"
                isVip -> "续费vip"
                else -> "开通vip"
            }

            // errorText is cleared here so an earlier failure is not shown after a successful
            // refresh.
            _uiState.value = _uiState.value.copy(
                userName = userName,
                nickName = nickName,
                titleText = title,
                vipExpireDate = vipExpireDate,
                code = code,
                errorText = null,
                isVip = isVip,
                isRenew = isRenew,
                isLogin = isLogin
            )

            if (code.isNullOrEmpty()) {
                loadGoodsList()
            } else {
                fetchGoodsDetail(code)
            }
        } catch (e: Exception) {
            // Any exception above stops loading and shows its message after "初始化失败：".
            _uiState.value = _uiState.value.copy(isLoading = false, errorText = "初始化失败：${e.message}")
        }
    }

    /**
     * Failures are swallowed, leaving the previously stored privileges in place.
     */
    fun loadPrivileges() {
        try {
            val configManager = VipConfigManager
            val privileges = configManager.getEnabledPrivileges()

            _uiState.value = _uiState.value.copy(privileges = privileges)

            privileges.size
        } catch (e: Exception) {
            // 无需处理异常
        }
    }

    fun fetchGoodsDetail(code: String) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        ApiServiceProvider.getInstance().getService().getGoodsDetail(code)
            .subscribe(GoodsRequestCallback(code, this))
    }


    fun loadGoodsList() {
        _uiState.value = _uiState.value.copy(isLoading = true)

        ApiServiceProvider.getInstance().getService().getGoodsList()
            .subscribe(object : ServiceProviderBase() {
                override fun onSuccess(result: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val list = result as List<GoodsResp>
                    list.size

                    for (goods in list) {
                        goods.id
                        goods.price
                        goods.price
                        JsonUtils.getInstance().toJson(goods)
                    }

                    // Replaces the whole goods list and resets the selection to the first entry;
                    // an empty list still sets selectedIndex to 0.
                    _uiState.value = _uiState.value.copy(goods = list, selectedIndex = 0)
                }

                override fun onError(message: String) {
                    _uiState.value = _uiState.value.copy(errorText = message)
                }

                override fun onFinish() {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                }
            })
    }

    /**
     * The chosen plan becomes an order at the backend, whose prepay fields go to WeChat Pay.
     */
    fun createOrder(activity: Activity) {
        // With no current goods the method returns before touching state or calling the backend.
        val goods = _uiState.value.currentGoods() ?: return
        _uiState.value = _uiState.value.copy(showPaymentSheet = false, isLoading = true)
        // Because of observeOn, the callbacks run on the Android main thread, so startWeChatPay
        // receives the activity there.
        ApiServiceProvider.getInstance().getService().createOrder(goods.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ServiceProviderBase() {
                override fun onSuccess(result: Any?) {
                    startWeChatPay(activity, result as Prepay)
                }

                override fun onError(message: String) {
                    _uiState.value = _uiState.value.copy(toastMessage = message)
                }

                override fun onFinish() {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                }
            })
    }

    fun startWeChatPay(activity: Activity, prepay: Prepay) {
        val req = PayReq().apply {
            appId = prepay.appid
            partnerId = prepay.partnerid
            prepayId = prepay.prepayid
            // Fixed package value used by the WeChat SDK for app payments; the other fields are
            // copied from the server's prepay response.
            packageValue = "Sign=WXPay"
            nonceStr = prepay.noncestr
            timeStamp = prepay.timestamp
            sign = prepay.sign
        }

        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, null)
        api.registerApp("YOUR_WECHAT_APP_ID")

        // Both failure paths set errorState and show a toast. On success the outcome arrives later
        // as a DoodleEvent.
        if (api.isWXAppInstalled) {
            // A false return from sendReq is treated as a failed launch.
            if (!api.sendReq(req)) {
                _uiState.value =
                    _uiState.value.copy(errorState = LoadingState(error = "调起微信支付失败"))
                ScaleMath.showToast(activity, "调起微信支付失败")
            }
        } else {
            _uiState.value = _uiState.value.copy(errorState = LoadingState(error = "未安装微信"))
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show()
        }
    }

    fun verifyPaymentResult() {
        _uiState.value = _uiState.value.copy(
            errorState = LoadingState(isLoading = true),
            isVerifying = true
        )

        viewModelScope.launch {
            // Waits one second before asking for member info; the coroutine ends if viewModelScope
            // is cancelled when the ViewModel is cleared.
            delay(1000)
            val memberManager = VipMemberManager.getInstance(getApplication())
            // PaymentVerifyCallback receives this ViewModel and is wrapped in
            // VipMemberManager.WeakSyncCallback.
            memberManager.fetchMemberInfo(
                VipMemberManager.WeakSyncCallback(PaymentVerifyCallback(this@OpenVipViewModel))
            )
            val nowTime = System.currentTimeMillis()
            // Records the current epoch milliseconds as the last sync time once fetchMemberInfo
            // has returned.
            SpUtils.put(memberManager.context, "sp_key_vip_member_last_sync_time", nowTime)
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the StateFlow writes here come
     * from that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: DoodleEvent) {
        val value = event.data
        try {
            Objects.toString(value)
            when (event.type) {
                // Type 2 carries the payment outcome: only a Boolean true starts verification,
                // while false, null or any other type resets errorState.
                2 -> if (value as? Boolean == true) {
                    verifyPaymentResult()
                } else {
                    _uiState.value = _uiState.value.copy(errorState = LoadingState())
                }
                // Type 3 refreshes with the stored code, so a session opened with a code stays on
                // the single-goods path; other types are ignored.
                3 -> refreshUserState(_uiState.value.code)
            }
        } catch (e: Exception) {
            _uiState.value = _uiState.value.copy(errorState = LoadingState())
        }
    }
}
