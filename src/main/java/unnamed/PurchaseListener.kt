/*
 * Maps VIP sync results into viewModel.stateFlow and replaces only userProfile.vip. onResult
 * builds a VipStatus from the result. onError resets it to VipStatus.DEFAULT only for messages
 * starting with 签名.
 */
package unnamed

class PurchaseListener(val viewModel: SettingsViewModel) : VipMemberManager.SyncCallback {

    override fun onResult(s: String, z: Boolean) {
        val accountManager = viewModel.accountManager
        val isOnline: Boolean
        val accountType: String
        // accountManager.lock is held only while hasEnoughTime is read; z alone picks the display
        // text.
        synchronized(accountManager.lock) {
            isOnline = accountManager.hasEnoughTime()
            accountType = if (z) "VIP版" else "免费版"
        }
        val gk = VipStatus(
            isVip = z,
            hasEnoughTime = isOnline,
            expirationTime = s,
            displayText = accountType
        )
        val stateFlow = viewModel.stateFlow
        stateFlow.value =
            stateFlow.value.copy(userProfile = viewModel.stateFlow.value.userProfile.copy(vip = gk))
    }

    override fun onError(message: String) {
        if (message.startsWith("签名")) {
            val stateFlow = viewModel.stateFlow
            stateFlow.value =
                stateFlow.value.copy(
                    userProfile = viewModel.stateFlow.value.userProfile.copy(vip = VipStatus.DEFAULT)
                )
        }
    }
}
