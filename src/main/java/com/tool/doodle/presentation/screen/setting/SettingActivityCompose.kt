/*
 * Initialises BannerStorage with this activity, then composes SettingScreenContent inside
 * DoodleTheme and passes the activity to it.
 */
package com.tool.doodle.presentation.screen.setting

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import unnamed.BannerStorage
import unnamed.DoodleTheme

/** The settings screen's host. */
class SettingActivityCompose : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so it has finished before the first composition.
        BannerStorage.init(this)
        setContent {
            DoodleTheme { SettingScreenContent(this) }
        }
    }
}
