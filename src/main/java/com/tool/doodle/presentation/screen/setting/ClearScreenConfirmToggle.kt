/*
 * Handles the clear-screen confirmation switch. It saves the new value through the shared settings
 * store, then copies it into the view model's app settings state.
 */
package com.tool.doodle.presentation.screen.setting

import unnamed.SettingsStore
import unnamed.SettingsViewModel

class ClearScreenConfirmToggle(
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {
    override operator fun invoke(new: Boolean) {
        val settingsStore = SettingsStore.getInstance(viewModel.getApplication())
        settingsStore.clearScreenConfirmPref.save(
            new,
            "clear_screen_show_confirm_dialog"
        )
        // Saves the value before updating state, so the stored preference and the visible state
        // agree after each call.
        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
            appSettings = viewModel.stateFlow.value.appSettings.copy(
                clearScreenShowConfirmDialog = new
            )
        )
    }
}
