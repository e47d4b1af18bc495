package unnamed

import android.os.SystemClock
import com.tool.doodle.http.model.MemberAuthorityResp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in user's session (also called LoginData, UserManager and CacheManager in the code): the login
 * answer restored at start or set by the WeChat login, and the member info that the member sync checked.
 */
class AccountSession private constructor() {
    val lock = Any()
    var token: String? = null
    var userName: String? = null
    var nickName: String? = null
    var headImageUrl: String? = null
    var platformName: String? = null
    var memberInfo: MemberAuthorityResp? = null

    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    fun updateMemberInfo(resp: MemberAuthorityResp) {
        synchronized(lock) { memberInfo = resp }
    }

    /** Expiry on the server's clock: server time of the sync plus the longest membership's seconds left. */
    private fun expiryMillis(): Long = synchronized(lock) {
        val info = memberInfo ?: return 0L
        info.serverTime + (info.members?.maxOfOrNull { it.seconds } ?: 0L) * 1000L
    }

    /** The server time now, counted on from the sync by the device's uptime, not its wall clock. */
    private fun serverNow(): Long = synchronized(lock) {
        val info = memberInfo ?: return 0L
        info.serverTime + SystemClock.elapsedRealtime() - info.localElapsedTime
    }

    fun isVip(): Boolean = memberInfo != null && expiryMillis() > serverNow()

    /** Some membership time is still left on the server's clock. */
    fun hasEnoughTime(): Boolean = expiryMillis() > serverNow()

    /** No membership that the backend sells renews itself (no renewal contract exists), so none is auto-renewing. */
    fun isAutoRenew(): Boolean = false

    fun getExpirationTime(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(expiryMillis()))

    companion object {
        private val instance = AccountSession()

        @JvmStatic
        fun getInstance(): AccountSession = instance

        fun isLoggedIn(): Boolean = instance.isLoggedIn()
    }
}
