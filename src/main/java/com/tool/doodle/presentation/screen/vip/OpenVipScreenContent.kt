/*
 * Composes the VIP screen for an activity. It passes through the optional discount id, a back
 * action that finishes the activity, and the shared screen modifier.
 */
package com.tool.doodle.presentation.screen.vip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import unnamed.OpenVipScreen
import unnamed.UiModifier
import unnamed.screenModifier

@Composable
fun OpenVipScreenContent(
    discountGoodId: String?,
    activity: OpenVipActivityCompose
) {
    // Keyed on activity, so recomposition reuses the same finisher.
    val onBack = remember(activity) {
        OpenVipActivityFinisher(activity = activity)
    }
    OpenVipScreen(
        discountGoodId = discountGoodId,
        onBack = onBack,
        modifier = UiModifier.screenModifier()
    )
}
