/*
 * Checks the settings screen: its switches write preferences and post an event, each resume asks
 * the backend for the membership, and a member-only switch is refused after logout. Tests build
 * the activity with Robolectric, reach its SettingsViewModel through ViewModelProvider, and call
 * the toggle objects with the new value. Member tests sign in with StubBackend, grant a membership
 * on its server, and wait for AccountSession to report VIP before acting. The init block nulls
 * static singletons by reflection so each test instance starts without state left by an earlier
 * one.
 */
package com.tool.doodle.presentation.screen.setting

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.tool.doodle.StartProgram
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AccountSession
import unnamed.AppPrefs
import unnamed.SettingsStore
import unnamed.DoodleEvent
import unnamed.SettingsViewModel
import unnamed.SpUtils
import unnamed.StubBackend

@RunWith(RobolectricTestRunner::class)
class SettingActivityComposeTest {
    /**
     * Types of the DoodleEvent objects delivered to onEvent while this instance is registered on
     * the default EventBus.
     */
    val events = mutableListOf<Int>()

    init {
        // The settings singletons and the view models' factory outlive Robolectric's application between the tests of one class.
        for ((type, field) in listOf(SettingsStore::class.java to "instance", AppPrefs::class.java to "instance",
                ViewModelProvider.AndroidViewModelFactory::class.java to "_instance")) {
            // Sets each static field to null through reflection; a field name that does not exist
            // makes getDeclaredField throw NoSuchFieldException, failing the test at construction.
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * EventBus finds this subscriber by the annotation and its parameter type, so only DoodleEvent
     * posts are recorded.
     */
    @Subscribe
    fun onEvent(event: DoodleEvent) {
        events.add(event.type)
    }

    @Test
    fun landscapeLockSwitchSavesThePreferenceAndTellsTheHomeScreen() {
        val activity = Robolectric.buildActivity(SettingActivityCompose::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[SettingsViewModel::class.java]
        // Registering only after setup keeps events posted while the activity was created out of
        // the list.
        EventBus.getDefault().register(this)
        LandscapeLockToggle(viewModel)(true)
        ClearScreenConfirmToggle(viewModel)(false)
        // Unregistering before any assertion can throw means a failed check never leaves this
        // instance subscribed on the shared default bus.
        EventBus.getDefault().unregister(this)
        // The default false differs from the expected true, so this passes only if the switch
        // actually stored true.
        assertEquals(true, SpUtils.get(activity, "landscape_locked", false))
        // Two toggle calls but a single recorded event: the landscape switch posts one, the
        // clear-screen confirm switch posts none.
        assertEquals(listOf(5), events)
        assertTrue(viewModel.stateFlow.value.appSettings.landscapeLocked)
        // Default true against expected false, so the stored value must really have been written.
        assertEquals(false, SpUtils.get(activity, "clear_screen_show_confirm_dialog", true))
    }

    private val server = StubBackend.server

    /**
     * Counts recorded requests whose path is exactly /member/authority; callers compare against a
     * count taken first, so requests recorded earlier do not matter.
     */
    private fun memberRequests() = server.requests.count { it == "/member/authority" }

    /** Runs the main looper for about a second, time for repeated requests to show. */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }

    /**
     * Signs in with the code, grants the backend user wx_<code> a membership of length 86400,
     * opens settings and asserts the session became VIP, so callers start as a member.
     */
    private fun vipSettings(code: String): SettingActivityCompose {
        StubBackend.signIn(code)
        server.grantMembership("wx_$code", "vip", 86400)
        val activity = Robolectric.buildActivity(SettingActivityCompose::class.java).setup().get()
        assertTrue(StubBackend.await { AccountSession.getInstance().isVip() })
        return activity
    }

    @Test
    fun eachResumeAsksForTheMembershipOnce() {
        StubBackend.signIn("resume1")
        val before = memberRequests()
        val controller = Robolectric.buildActivity(SettingActivityCompose::class.java).setup()
        // settle gives repeated requests time to arrive, so the exact +1 catches a duplicate
        // request as well as a missing one.
        settle()
        assertEquals(before + 1, memberRequests())
        // pause then resume runs onPause and onResume on the same activity without recreating it,
        // so the second request comes from the resume alone.
        controller.pause().resume()
        settle()
        assertEquals(before + 2, memberRequests())
    }

    @Test
    fun afterLogoutTheVipSwitchIsRefused() {
        val activity = vipSettings("out1")
        StartProgram.click(activity, "退出登录")
        // Logout asks for confirmation; this second click presses the dialog's confirm button.
        StartProgram.click(activity, "确定")
        ScaleControlPanelToggle(ViewModelProvider(activity)[SettingsViewModel::class.java])(true)
        // The preference keeps its default false, showing the member-only switch was refused once
        // the session was gone.
        assertEquals(false, SpUtils.get(activity, "scale_control_panel_visible", false))
    }

    @Test
    fun autoHideSwitchOnOffersTheDelaysAndSavesTheChosenOne() {
        val activity = vipSettings("hide1")
        ControlPanelVisibilityToggle(ViewModelProvider(activity)[SettingsViewModel::class.java])(true)
        // Turning auto-hide on must show the delay choices; await gives them time to appear before
        // one is clicked.
        assertTrue(StubBackend.await { "5 秒后自动显示" in StartProgram.screenText(activity) })
        StartProgram.click(activity, "5 秒后自动显示")
        assertEquals(true, SpUtils.get(activity, "toolbar_auto_hide_enabled", false))
        // The default 2 differs from the chosen 5, so the assertion holds only if 5 was actually
        // saved.
        assertEquals(5, SpUtils.get(activity, "toolbar_auto_hide_delay_seconds", 2))
    }
}
