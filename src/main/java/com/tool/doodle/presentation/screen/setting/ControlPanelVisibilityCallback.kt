/*
 * Forwards each Boolean it receives to the view model's setAutoHideToolbar, and does nothing else.
 */
package com.tool.doodle.presentation.screen.setting

import unnamed.SettingsViewModel

class ControlPanelVisibilityCallback(private val viewModel: SettingsViewModel): (Boolean)->Unit{
    override operator fun invoke(new: Boolean) {
        viewModel.setAutoHideToolbar(new)
    }

}
