/*
 * Reports purchase results as toasts in the given context: a fixed text on success, or the error
 * message passed to onError.
 */
package unnamed

import android.content.Context

class PurchaseCallback(@JvmField val context: Context) : OpenVipViewModel.ResultCallback {
    override fun onSuccess() {
        ToastUtil.show(context, "支付成功")
    }

    override fun onError(message: String) {
        ToastUtil.show(context, message)
    }
}
