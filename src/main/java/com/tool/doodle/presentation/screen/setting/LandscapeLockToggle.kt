/*
 * Handles the landscape-lock switch. It saves the choice to the settings store, copies it into the
 * view model's state, and then posts a DoodleEvent so that other listeners can react.
 */
package com.tool.doodle.presentation.screen.setting

import unnamed.DoodleEvent
import unnamed.SettingsStore
import unnamed.SettingsViewModel

class LandscapeLockToggle(
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {
    override operator fun invoke(it: Boolean) {
        val settingsStore = SettingsStore.getInstance(viewModel.getApplication())
        settingsStore.landscapeLockedPref.save(
            it,
            "landscape_locked"
        )
        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
            appSettings = viewModel.stateFlow.value.appSettings.copy(landscapeLocked = it)
        )
        // Posted last, once both the preference and the state hold the new value.
        DoodleEvent.post(DoodleEvent(5))
    }
}
