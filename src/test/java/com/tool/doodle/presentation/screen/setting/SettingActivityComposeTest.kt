package com.tool.doodle.presentation.screen.setting

import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DoodleEvent
import unnamed.SettingsViewModel
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class SettingActivityComposeTest {
    val events = mutableListOf<Int>()

    @Subscribe
    fun onEvent(event: DoodleEvent) {
        events.add(event.type)
    }

    @Test
    fun landscapeLockSwitchSavesThePreferenceAndTellsTheHomeScreen() {
        val activity = Robolectric.buildActivity(SettingActivityCompose::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[SettingsViewModel::class.java]
        EventBus.getDefault().register(this)
        LandscapeLockToggle(viewModel)(true)
        ClearScreenConfirmToggle(viewModel)(false)
        EventBus.getDefault().unregister(this)
        assertEquals(true, SpUtils.get(activity, "landscape_locked", false))
        assertEquals(listOf(5), events)
        assertTrue(viewModel.stateFlow.value.appSettings.landscapeLocked)
        assertEquals(false, SpUtils.get(activity, "clear_screen_show_confirm_dialog", true))
    }
}
