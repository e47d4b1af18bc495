/*
 * Handles the reply to a member-authority request. On a successful body it builds a text from the
 * user name and member list, hashes it with MD5 and compares the lowercase hex with the server
 * sign. A match stores the result in the user manager and shared preferences. A mismatch, null
 * sign or empty list clears the stored member info instead. Every path flushes pending callbacks,
 * and both signature outcomes post DoodleEvent(3).
 */
package unnamed

import android.os.SystemClock
import com.tool.baselib.http.model.BaseResp
import com.tool.doodle.http.model.MemberAuthorityResp
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MembershipAuthorityCallback(val viewModel: VipMemberManager) :
        Callback<BaseResp<MemberAuthorityResp>> {

    /**
     * Every pending callback gets the throwable's message, or a fallback text when it is null.
     */
    override fun onFailure(call: Call<BaseResp<MemberAuthorityResp>>, t: Throwable) {
        t.message
        VipMemberManager.flushPendingCallbacks(viewModel) { it.onError(t.message ?: "网络异常") }
    }

    override fun onResponse(call: Call<BaseResp<MemberAuthorityResp>>, response: Response<BaseResp<MemberAuthorityResp>>) {
        val body = response.body()
        // Needs a successful raw HTTP status, a non-null body and the body's own success flag;
        // otherwise callbacks get body.error or a fallback.
        if (response.raw().isSuccessful && body != null && body.isSuccess) {
            val result = body.result
            val serverTime = body.time
            val currentElapsed = SystemClock.elapsedRealtime()
            // The times are stamped on the result before the check, so they are saved with it.
            result.serverTime = serverTime
            result.localElapsedTime = currentElapsed
            // Stays false unless a sign exists and matches, so an empty member list takes the
            // clearing path.
            var flag = false
            // 拼接签名原文
            val content = StringBuilder()
            // For user u with one member of type 1 and 60 seconds the text is u|{1,60}.
            content.append(AccountSession.getInstance().userName)
            content.append("|")

            val members = result.members
            if (!members.isNullOrEmpty()) {
                for (member in members) {
                    content.append("{")
                    content.append(member.type)
                    content.append(",")
                    content.append(member.seconds)
                    content.append("}")
                }
                val origin = content.toString()
                val sign = result.sign

                // 校验 MD5 签名
                if (sign != null) {
                    var md5Test: String? = null
                    val md5Buff = StringBuffer()
                    try {
                        val md = MessageDigest.getInstance("MD5")
                        md.update(origin.toByteArray())
                        val bs = md.digest()
                        for (i in bs.indices) {
                            var it = bs[i].toInt()
                            // Signed bytes are shifted into 0 to 255, so -1 becomes ff, and 10 is
                            // zero-padded to 0a, keeping two characters per byte.
                            if (it < 0) {
                                it += 256
                            }
                            // 不足两位时补零
                            if (it < 16) {
                                md5Buff.append("0")
                            }
                            val hexStr = Integer.toHexString(it)
                            md5Buff.append(hexStr)
                        }
                        md5Test = md5Buff.toString()
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                    // If MD5 is unavailable, md5Test stays null and the comparison fails.
                    flag = sign == md5Test
                }
            }
            val memberInfo: String
            if (flag) {
                viewModel.userManager.updateMemberInfo(result)
                memberInfo = JsonUtils.getInstance().toJson(result)
                SpUtils.put(viewModel.context, "sp_key_member_info", memberInfo)
                val isVip = viewModel.userManager.isVip()
                // Non-VIP users get an empty expiration string.
                val expirationTime: String = if (isVip) viewModel.userManager.getExpirationTime() else ""
                DoodleEvent.post(DoodleEvent(3))
                val isVipFinal = isVip
                VipMemberManager.flushPendingCallbacks(viewModel) { it.onResult(expirationTime, isVipFinal) }
            } else {
                // 签名校验失败，清除会员信息
                val userManager = viewModel.userManager
                // Clears the in-memory info under the manager's lock, then overwrites the stored
                // copy with an empty string.
                synchronized(userManager.lock) {
                    userManager.memberInfo = null
                }
                memberInfo = ""
                SpUtils.put(viewModel.context, "sp_key_member_info", memberInfo)
                DoodleEvent.post(DoodleEvent(3))
                VipMemberManager.flushPendingCallbacks(viewModel) { it.onError("会员信息签名校验失败") }
            }
        } else {
            VipMemberManager.flushPendingCallbacks(viewModel) { it.onError(body?.error ?: "网络请求失败") }
        }
    }
}
