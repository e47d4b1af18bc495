package unnamed

import com.tool.baselib.http.model.BaseResp
import com.tool.doodle.http.model.VersionResp

class VersionCheckCancel(
    private val call: mm<BaseResp<VersionResp>>
) : (Throwable) -> Unit {
    /**
     * Any failure cause cancels the pending version request; the cause itself is ignored.
     */
    override fun invoke(cause: Throwable) { call.cancel() }
}
