/*
 * Passes every switch change straight to the view model's setAutoHideToolbar, with no checks of
 * its own.
 */
package com.tool.doodle.presentation.screen.setting

import unnamed.SettingsViewModel

class ControlPanelVisibilityToggle(
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {
    override operator fun invoke(new: Boolean) {
        viewModel.setAutoHideToolbar(new)
    }
}
