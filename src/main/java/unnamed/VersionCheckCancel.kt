/*
 * Callback that cancels the Retrofit call whenever invoked, ignoring the cause.
 */
package unnamed

import com.tool.baselib.http.model.BaseResp
import com.tool.doodle.http.model.VersionResp
import retrofit2.Call

class VersionCheckCancel(
    private val call: Call<BaseResp<VersionResp>>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) { call.cancel() }
}
