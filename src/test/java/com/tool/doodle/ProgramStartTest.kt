package com.tool.doodle

import com.tool.baselib.BaseApplication
import com.tool.doodle.presentation.screen.home2.DoodleHomeActivityCompose
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    @Test
    fun launcherActivityStartsWithTheApplication() {
        val controller = StartProgram.launch()
        val activity = controller.get()
        assertTrue(activity is DoodleHomeActivityCompose)
        assertSame(BaseApplication.instance, activity.application)
        assertTrue(activity.window.decorView.height > 0)
        controller.destroy()
    }
}
