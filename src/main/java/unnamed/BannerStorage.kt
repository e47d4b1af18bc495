/*
 * Keeps the set of banner versions the user has closed in private SharedPreferences. init must run
 * first, because until then reads return an empty set and dismissVersion writes nothing. Each
 * dismissal reads the stored set, adds one version and writes back a new copy.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

object BannerStorage {
    private const val SP_NAME = "banner_storage"
    private const val KEY_DISMISSED_VERSIONS = "dismissed_versions"
    private const val TAG = "BannerStorage"

    private var sharedPreferences: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        // Only the first call takes effect; later calls, with any context, keep the preferences
        // from the first call.
        if (sharedPreferences == null) {
            // 【重要】必须使用 applicationContext
            sharedPreferences = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        }
    }

    /**
     * 获取已关闭的版本号集合
     * @return String Set
     */
    @Synchronized
    fun getDismissedVersions(): Set<String> {
        return sharedPreferences?.getStringSet(KEY_DISMISSED_VERSIONS, emptySet()) ?: emptySet()
    }

    @Synchronized
    fun isDismissed(version: String): Boolean {
        val dismissed = getDismissedVersions()
        return dismissed.contains(version)
    }

    /**
     * 记录某个版本已被关闭
     * @param version 版本号 (如 "2.0.5")
     */
    @Synchronized
    fun dismissVersion(version: String) {
        if (version.isEmpty()) return

        val current = getDismissedVersions()
        // The set returned by getStringSet must not be changed in place, so the version goes into
        // a copy; a version that is already stored leaves the set unchanged.
        val newSet = current.toMutableSet().apply { add(version) }

        //记住，SharedPreferences 的 apply() 是异步的
        sharedPreferences?.edit()?.putStringSet(KEY_DISMISSED_VERSIONS, newSet)?.apply()
    }
}
