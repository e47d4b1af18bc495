/*
 * Sets the toolbar auto-hide delay after checking it against the allowed options. It then saves
 * the delay and copies it into the view model's state.
 */
package com.tool.doodle.presentation.screen.setting

import unnamed.SettingsStore
import unnamed.SettingsViewModel
import unnamed.toolbarAutoHideDelayOptions

class ToolbarAutoHideDelaySetter(
    private val viewModel: SettingsViewModel
) : (Int) -> Unit {
    override operator fun invoke(delaySeconds: Int) = with(viewModel) {
        val settingsStore = SettingsStore.getInstance(getApplication())
        // A value that is not in the list throws IllegalArgumentException before anything is
        // saved, so the store and the state keep their previous delay.
        require(delaySeconds in toolbarAutoHideDelayOptions) {
            "delaySeconds must be one of $toolbarAutoHideDelayOptions"
        }
        settingsStore.toolbarAutoHideDelayPref.save(
            delaySeconds,
            "toolbar_auto_hide_delay_seconds"
        )
        stateFlow.value = stateFlow.value.copy(
            appSettings = stateFlow.value.appSettings.copy(
                toolbarAutoHideDelaySeconds = delaySeconds
            )
        )
    }
}
