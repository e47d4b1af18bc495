/*
 * A back action that finishes the given settings activity when invoked.
 */
package com.tool.doodle.presentation.screen.setting

class SettingActivityFinisher(
    private val activity: SettingActivityCompose
) : () -> Unit {
    override operator fun invoke() {
        activity.finish()
    }
}
