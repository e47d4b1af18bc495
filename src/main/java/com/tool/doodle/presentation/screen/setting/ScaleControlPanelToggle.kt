/*
 * Applies a change to the scale control panel's visibility, gated by a VIP feature check. When the
 * change is allowed, it saves the value, updates the view model's state and posts a DoodleEvent
 * that carries the new value.
 */
package com.tool.doodle.presentation.screen.setting

import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager
import unnamed.DoodleEvent
import unnamed.SettingsStore
import unnamed.SettingsViewModel

class ScaleControlPanelToggle(
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {
    override operator fun invoke(new: Boolean) {
        val canAccess = VipFeatureManager.canUse(VipFeature.SHOW_CONTROL_PANEL)
        // Only turning the panel on is gated. Turning it off always goes through, and a blocked
        // call leaves the store and state unchanged.
        if (new && !canAccess) {
            return
        }

        val settingsStore = SettingsStore.getInstance(viewModel.getApplication())
        settingsStore.scaleControlPanelVisiblePref.save(
            new,
            "scale_control_panel_visible",
        )
        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
            appSettings = viewModel.stateFlow.value.appSettings.copy(
                scaleControlPanelVisible = new
            )
        )
        DoodleEvent.post(DoodleEvent(6, new))
    }
}
