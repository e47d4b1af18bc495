package com.tool.doodle

import com.tool.baselib.BaseApplication
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    @Test
    fun applicationStarts() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, BaseApplication.instance)
    }
}
