/*
 * Starts the settings activity from the stored context with an explicit intent, once per call.
 */
package com.tool.doodle.presentation.screen.setting

import android.content.Context
import android.content.Intent

class SettingLauncher(
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        context.startActivity(Intent(context, SettingActivityCompose::class.java))
    }
}
