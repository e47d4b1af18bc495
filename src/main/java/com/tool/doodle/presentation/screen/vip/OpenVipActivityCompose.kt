/*
 * The activity that hosts the VIP screen. It reads an optional discount good id from its launch
 * intent and renders OpenVipScreenContent inside the app theme.
 */
package com.tool.doodle.presentation.screen.vip

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import unnamed.DoodleTheme as AppTheme
import unnamed.ComposeActivityHelper

class OpenVipActivityCompose : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when the extra is missing, and the null is passed on unchanged.
        val discountGoodId = intent.getStringExtra("key_discount_good_id")

        ComposeActivityHelper.setComposeContent(this) {
            AppTheme {
                OpenVipScreenContent(
                    discountGoodId = discountGoodId,
                    activity = this@OpenVipActivityCompose
                )
            }
        }
    }
}
