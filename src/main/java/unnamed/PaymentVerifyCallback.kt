/*
 * Writes a payment verification result into OpenVipViewModel. On error, it puts a failure message
 * into the UI state and notifies the listener. On success, it shows the model, updates the button
 * text, message, billing result, model and VIP flag, then calls the listener's onSuccess.
 */
package unnamed

class PaymentVerifyCallback(
    val viewModel: OpenVipViewModel
) : VipMemberManager.SyncCallback {

    override fun onError(message: String) {
        viewModel._uiState.value =
            viewModel._uiState.value.copy(
                uiMessage = UiMessage(error = "验证支付结果失败：$message")
            )
        viewModel.listener?.onError("验证支付结果失败：$message")
    }

    override fun onResult(model: String, vip: Boolean) {
        ModeUtil.showMessage(model)

        // isVip is read under the session lock, taking the session's value at the moment of this
        // update.
        viewModel._uiState.value =
            viewModel._uiState.value.copy(
                btnTxt = "续费vip",
                uiMessage = UiMessage(data = "支付成功"),
                billingResult = vip,
                model = model,
                isVip = synchronized(viewModel.vipSession.lock) { viewModel.vipSession.isVip() }
            )
        viewModel.listener?.onSuccess()
    }
}
