package com.tool.doodle.vip

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.tool.doodle.presentation.screen.login.LoginActivityCompose
import com.tool.doodle.presentation.screen.vip.OpenVipActivityCompose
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
        val screen = if (AccountSession.isLoggedIn()) OpenVipActivityCompose::class.java else LoginActivityCompose::class.java
        context.startActivity(Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return false
    }
}
