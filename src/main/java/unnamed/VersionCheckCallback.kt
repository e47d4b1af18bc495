/*
 * Turns the success and error callbacks of a version request into one resume of a
 * CancellableContinuation with a VersionCheckResult. On success, the server version is compared
 * with the installed versionCode. This yields Success with update info when the server version is
 * higher, NoUpdate otherwise, or Error if processing throws.
 */
package unnamed

import android.content.pm.PackageManager
import com.tool.doodle.domain.update.VersionCheckResult
import com.tool.doodle.http.model.VersionResp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 版本检查回调包装类
 * 用于将 ServiceProviderBase 回调转换为 CancellableContinuation
 */
class VersionCheckCallback(
    private val context: UpdateBusiness,
    private val continuation: CancellableContinuation<VersionCheckResult>
) : ServiceProviderBase() {

    override fun onError(msg: String) {
        continuation.resume(VersionCheckResult.Error(msg ?: "网络请求失败"))
    }

    override fun onSuccess(result: Any?) {
        val versionResp = result as VersionResp
        try {
            versionResp.toString()

            // 获取当前应用版本
            val currentVersion = context.context.packageManager.run {
                // If the package lookup fails, the current version counts as 0, so any positive
                // server version is reported as an update.
                try {
                    getPackageInfo(context.context.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    0
                }
            }

            // Only a strictly newer version means an update; equal or lower versions report
            // NoUpdate.
            if (versionResp.version > currentVersion) {
                // 有新版本，转换为 UpdateInfo
                val updateInfo = createUpdateInfo(versionResp, currentVersion)
                continuation.resume(VersionCheckResult.Success(updateInfo))
            } else {
                // 当前版本已最新
                continuation.resume(VersionCheckResult.NoUpdate)
            }
        } catch (e: Exception) {
            // Any exception while comparing versions or building the update info still resumes the
            // continuation, so the waiting coroutine is never left suspended.
            continuation.resume(VersionCheckResult.Error(e.message ?: "处理版本信息失败"))
        }
    }
}
