/*
 * The root settings composable. Its back callback is remembered per activity, so recompositions
 * pass the same instance to SettingScreen.
 */
package com.tool.doodle.presentation.screen.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun SettingScreenContent(activity: SettingActivityCompose) {
    val onBack = remember(activity) {
        SettingActivityFinisher(activity = activity)
    }
    SettingScreen(
        onBackClick = onBack
    )
}
