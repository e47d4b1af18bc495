/*
 * Checks the WeChat login callback screen. A granted authorisation code reaches the open login
 * screen, which signs in through the backend, and a refused one shows the refusal toast.
 * WeChatAppStub answers by starting an intent on the application; that intent is taken from the
 * application's shadow and used to build WXEntryActivity.
 */
package com.tool.doodle.wxapi

import android.os.Looper
import com.tool.doodle.presentation.screen.login.LoginActivityCompose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.WeChatAppStub
import unnamed.AccountSession
import unnamed.StubBackend

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @Test
    fun wechatAuthorisationReachesTheLoginScreenWhichSignsIn() {
        val server = StubBackend.server
        val login = Robolectric.buildActivity(LoginActivityCompose::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        WeChatAppStub.answerAuth(app, "event1")
        val callback = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, callback.component?.className)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, callback).setup().get()
        assertTrue(entry.isFinishing)
        // Both the callback screen and the login screen are finishing before the sign-in result is
        // awaited below.
        assertTrue(login.isFinishing)
        // The backend names users wx_ followed by the code, so this shows the code event1 reached
        // the login request.
        assertTrue(StubBackend.await { AccountSession.getInstance().userName == "wx_event1" })
        assertTrue(server.requests.contains("/user/wechat_login"))
    }

    @Test
    fun aRefusedAuthorisationIsToldAsARefusal() {
        Robolectric.buildActivity(LoginActivityCompose::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        // A null code answers the request as a refusal.
        WeChatAppStub.answerAuth(app, null)
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("用户拒绝微信授权登录", ShadowToast.getTextOfLatestToast())
    }
}
