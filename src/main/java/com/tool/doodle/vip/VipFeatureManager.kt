package com.tool.doodle.vip

import android.content.Context
import android.content.Intent
import android.widget.Toast
import unnamed.AccountSession

/**
 * The member gates: a VIP feature is open only while the member info that the member sync checked says VIP.
 */
object VipFeatureManager {

    fun isVipFeature(feature: VipFeature): Boolean = true

    fun checkCanUseFeature(feature: VipFeature, isVip: Boolean): Boolean = !isVipFeature(feature) || isVip

    fun canUse(feature: VipFeature): Boolean = checkCanUseFeature(feature, AccountSession.getInstance().isVip())

    /** True when the feature may be used; otherwise says so and opens the VIP page, or the login page first. */
    fun checkAndPrompt(context: Context, feature: VipFeature): Boolean {
        if (canUse(feature)) return true
        Toast.makeText(context, "该功能为会员专享", Toast.LENGTH_SHORT).show()
        val screen = if (AccountSession.isLoggedIn()) "vip.OpenVipActivityCompose" else "login.LoginActivityCompose"
        context.startActivity(
            Intent().setClassName(context, "com.tool.doodle.presentation.screen.$screen")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return false
    }
}
