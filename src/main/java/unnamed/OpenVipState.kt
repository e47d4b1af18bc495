package unnamed

import com.tool.doodle.http.model.GoodsResp

/** The VIP screen's state: what OpenVipViewModel and its callbacks set and the screen reads. */
data class OpenVipState(
    val isPaySuccess: Boolean = false,
    val userName: String? = "",
    val nickName: String = "",
    val titleText: String = "开通vip",
    val vipExpireDate: String = "",
    val code: String? = null,
    val errorText: String? = null,
    val isErrorShown: Boolean = false,
    val isVip: Boolean = false,
    val isRenew: Boolean = false,
    val isLogin: Boolean = false,
    val privileges: List<VipPrivilegeConfig> = emptyList(),
    val isLoading: Boolean = false,
    val goods: List<GoodsResp> = emptyList(),
    val selectedIndex: Int = 0,
    val errorState: LoadingState<Any>? = null,
    val isVerifying: Boolean = false,
    val shouldVerifyPayment: Boolean = false,
    val btnTxt: String = "",
    val uiMessage: UiMessage? = null,
    val billingResult: Boolean = false,
    val model: String? = null,
    val toastMessage: String? = null,
    val avatar: String = "",
    val vipLevel: String = "",
    val showPaymentSheet: Boolean = false,
    /** The payment method chosen in the sheet: true for WeChat Pay, false for Alipay. */
    val paymentMethods: Boolean = true,
) {
    fun currentGoods(): GoodsResp? = goods.getOrNull(selectedIndex)
}

/** A message of the pay check: its error, or its data on success. */
data class UiMessage(val error: String? = null, val data: String? = null)
