/*
 * Checks sign-in and membership sync against the stub backend, which runs on a local port for the
 * whole test JVM. The session singleton, the shared preferences and the server's grant and tamper
 * flags outlive each test, so the tests pass state along in call order. signIn writes the token
 * into both AccountSession and BaseApplication. sync then starts VipMemberManager's fetch and
 * polls the main looper until a callback has fired.
 */
package unnamed

import android.app.Activity
import com.tool.baselib.BaseApplication
import com.tool.doodle.http.model.LoginResp
import com.tool.doodle.http.model.MemberAuthorityResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountSyncTest {
    /**
     * First use starts the backend and sets the base URL property, so it must run before the API
     * service is built.
     */
    private val server = StubBackend.server
    private val session = AccountSession.getInstance()

    @Test
    fun wechatLoginStoresTheSessionAndSyncsMembership() {
        val vm = LoginViewModel()
        vm.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // runBlocking only waits for the suspend call; the rest of the login runs on the main
        // looper, which the await calls below drive.
        runBlocking { vm.wxLogin("login1") }
        val app = RuntimeEnvironment.getApplication()
        // The stored user info is written asynchronously, so the test polls for up to 5 s until it
        // is non-empty.
        assertTrue(StubBackend.await { (SpUtils.get(app, "sp_key_user_info", "") as String).isNotEmpty() })
        val stored = JsonUtils.getInstance().fromJson(LoginResp::class.java, SpUtils.get(app, "sp_key_user_info", "") as String) as LoginResp
        assertEquals("wx_login1", session.userName)
        assertEquals(stored.token, session.token)
        assertEquals(session.token, BaseApplication.instance.token)
        // Login goes on to ask for membership authority by itself; the test only checks that the
        // request reached the server.
        assertTrue(StubBackend.await { server.requests.contains("/member/authority") })
    }

    private fun signIn(code: String) {
        val resp = ApiServiceProvider.getInstance().getService().wechatLogin(code, "ali").blockingFirst().result
        session.token = resp.token
        session.userName = resp.name
        BaseApplication.instance.token = resp.token
    }

    private fun sync(): String {
        var outcome = ""
        // outcome stays empty until a callback fires, and the await below uses that to tell when
        // the fetch has ended.
        val callback = object : VipMemberManager.SyncCallback {
            override fun onResult(expirationTime: String, isVip: Boolean) { outcome = "vip=$isVip until $expirationTime" }
            override fun onError(message: String) { outcome = message }
        }
        VipMemberManager.getInstance(RuntimeEnvironment.getApplication()).fetchMemberInfo(VipMemberManager.WeakSyncCallback(callback))
        assertTrue(StubBackend.await { outcome.isNotEmpty() })
        return outcome
    }

    @Test
    fun memberSyncAcceptsASignedAnswerAndRefusesATamperedOne() {
        signIn("member1")
        // Before any membership is granted, the sync ends with the signature-check failure message
        // and no VIP.
        assertEquals("会员信息签名校验失败", sync())
        assertFalse(session.isVip())
        // 86400 seconds gives one day of membership.
        server.grantMembership("wx_member1", "vip", 86400)
        assertTrue(sync().startsWith("vip=true until "))
        assertTrue(session.isVip())
        val manager = VipMemberManager.getInstance(RuntimeEnvironment.getApplication())
        val stored = SpUtils.get(manager.context, "sp_key_member_info", "") as String
        assertEquals("vip", (JsonUtils.getInstance().fromJson(MemberAuthorityResp::class.java, stored) as MemberAuthorityResp).members[0].type)
        server.tamperMembers = true
        // The server is shared across tests, so finally turns tampering off even when the
        // assertion fails.
        try {
            assertEquals("会员信息签名校验失败", sync())
        } finally {
            server.tamperMembers = false
        }
        assertFalse(session.isVip())
        // The default "x" would come back if the key were missing; getting "" shows the stored
        // member info was overwritten with an empty value.
        assertEquals("", SpUtils.get(manager.context, "sp_key_member_info", "x"))
    }

    @Test
    fun membershipEndsWhenItsSecondsRunOutOnTheDeviceUptime() {
        signIn("member2")
        server.grantMembership("wx_member2", "vip", 60)
        assertTrue(sync().startsWith("vip=true"))
        // 61 s on the uptime clock outlasts the 60 s grant, so isVip turns false with no new sync.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        assertFalse(session.isVip())
    }

    @Test
    fun memberSyncWhenSignedOutTakesTheErrorPath() {
        // An empty token makes the fetch report the signed-out message instead of calling the
        // server.
        session.token = ""
        assertEquals("用户未登录", sync())
    }
}
