package unnamed

import android.os.Looper
import com.tool.baselib.BaseApplication
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import stubs.BackendServer

/** One stand-in backend for the test JVM; the app's base URL setting points at it before the service is built. */
object StubBackend {
    val server: BackendServer by lazy {
        BackendServer(0).also { System.setProperty("doodle.api.base", it.baseUrl()) }
    }

    /** Signs in through the backend's WeChat login, as the login screen's answer sets the session. */
    fun signIn(code: String) {
        val resp = ApiServiceProvider.getInstance().getService().wechatLogin(code, "ali").blockingFirst().result
        AccountSession.getInstance().apply { token = resp.token; userName = resp.name }
        BaseApplication.instance.token = resp.token
    }

    /** Runs the main looper (and its frames) until the condition holds (5 s at most). */
    fun await(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return condition()
    }
}
