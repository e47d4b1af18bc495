package com.tool.doodle.vip

import android.content.Context
import android.widget.Toast
import unnamed.AccountSession

/**
 * Whether a VIP feature may be used: every feature in VipFeature needs an active membership of the
 * signed-in account.
 */
object VipFeatureManager {
    fun isVipFeature(feature: VipFeature): Boolean = true

    fun checkCanUseFeature(feature: VipFeature, isVip: Boolean): Boolean = !isVipFeature(feature) || isVip

    fun canUse(feature: VipFeature): Boolean = checkCanUseFeature(feature, AccountSession.getInstance().isVip())

    /** True when the feature may be used; otherwise tells the user that it needs VIP. */
    fun checkAndPrompt(context: Context, feature: VipFeature): Boolean {
        if (canUse(feature)) return true
        Toast.makeText(context, "开通VIP会员后可使用", Toast.LENGTH_SHORT).show()
        return false
    }
}
