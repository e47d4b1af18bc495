/*
 * Drives the feedback screen through the FeedbackViewModel that the activity itself holds. An
 * empty submission must end with no error and leave the screen open. A filled-in submission must
 * reach server.feedback and close the screen. A second test checks that the settings list launches
 * this screen.
 */
package com.tool.doodle.presentation.screen.feedback

import androidx.lifecycle.ViewModelProvider
import com.tool.doodle.StartProgram
import com.tool.doodle.presentation.screen.setting.SettingActivityCompose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FeedbackViewModel
import unnamed.StubBackend

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityComposeTest {
    @Test
    fun submittedFeedbackReachesTheBackendAndClosesTheScreen() {
        val server = StubBackend.server
        val activity = Robolectric.buildActivity(FeedbackActivityCompose::class.java).setup().get()
        // ViewModelProvider on the activity returns the instance the screen is already using, so
        // these calls change what the screen shows.
        val form = ViewModelProvider(activity)[FeedbackViewModel::class.java]
        // The content is still empty here.
        form.submitFeedback()
        assertTrue(StubBackend.await { !form.uiState.value.submitState.isLoading && form.uiState.value.submitState.error == null })
        assertEquals(false, activity.isFinishing)
        form.updateContent("画笔太细")
        form.updateContact("qq 123")
        form.submitFeedback()
        assertTrue(StubBackend.await { activity.isFinishing })
        // The server records each submission as content and contact joined by " | ".
        assertEquals(listOf("画笔太细 | qq 123"), server.feedback)
    }

    @Test
    fun feedbackOpensFromTheSettingsList() {
        val settings = Robolectric.buildActivity(SettingActivityCompose::class.java).setup().get()
        StartProgram.click(settings, "意见反馈")
        // Robolectric only records the launch intent, so the check reads the target class from its
        // component.
        assertEquals(FeedbackActivityCompose::class.java.name, shadowOf(settings.application).nextStartedActivity.component!!.className)
    }
}
