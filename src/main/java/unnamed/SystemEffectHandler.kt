/*
 * Turns editor intents that need platform side effects into concrete calls on the business
 * container, the drawing screen or Android APIs. The effects are permission prompts, toasts,
 * logging, clearing board flags, storing the privacy-policy flag, starting analytics and crash
 * reporting, and migrating files. handle is a suspend function, so the migration branch can run
 * its file work on the IO dispatcher and then refresh the screen. Most branches swallow their
 * exceptions, so a failing effect does not reach the caller and the intent is still reported as
 * handled.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.tencent.bugly.crashreport.CrashReport
import com.tool.baselib.BaseApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 处理系统级的副作用意图 (Effects)。
 *
 * 例如请求权限、初始化第三方 SDK、迁移存储数据等。
 */
class SystemEffectHandler(private val store: DrawingStore) : EffectHandler {
    /**
     * Both are read from the store once at construction and reused by every call to handle.
     */
    private val business: BusinessContainer = store.businessContainer
    private val drawingScreen: DrawingScreen = store.drawingScreen

    /**
     * Returns true for each intent kind matched below and false for anything else, telling the
     * caller whether this handler took the intent.
     */
    override suspend fun handle(intent: EditorIntent): Boolean {
        return when (intent) {
            is EditorIntent.MessageIntent.RequestPermission -> {
                // Launched in the store's scope, so handle returns true at once without waiting
                // for the user's answer. Both callbacks pass null to the screen.
                store.scope.launch {
                    business.permission.request(
                        onGranted = { drawingScreen.onPermissionGranted(null) },
                        onDenied = { drawingScreen.onPermissionDenied(null) }
                    )
                }
                true
            }
            is EditorIntent.MessageIntent.ShowToast -> {
                try {
                    // Posting to the main looper makes the toast show on the main thread whichever
                    // dispatcher handle runs on.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(BaseApplication.context, intent.message, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                }
                true
            }
            is EditorIntent.MessageIntent.Log -> {
                ModeUtil.showMessage(intent.message)
                true
            }
            is EditorIntent.MessageIntent.ShowInfo -> {
                // Clears the flags collection of the shared board-manager instance. Any failure is
                // ignored.
                try { DoodleBoardManager.getInstance().flags.clear() } catch (e: Exception) {}
                true
            }
            is EditorIntent.ToolIntent.ResetTool -> {
                // Stores the privacy-policy agreement flag as true in shared preferences.
                try { SpUtils.put(BaseApplication.context, "sp_key_agree_privacy_policy", true) } catch (e: Exception) {}
                true
            }
            is EditorIntent.ToolIntent.SelectTool -> {
                try {
                    // The channel falls back to "ali" when the lookup returns null or throws.
                    val channel = try { DoodleChannelFileUtils.getChannel(BaseApplication.context) ?: "ali" } catch (e: Exception) { "ali" }
                    // Analytics start-up has its own catch, so a failure there still lets crash
                    // reporting initialise on the next line.
                    try {
                        UMConfigure.init(BaseApplication.context, "YOUR_UMENG_APP_KEY", channel, 1, "")
                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
                    } catch (e: Exception) {}
                    CrashReport.initCrashReport(BaseApplication.context, "YOUR_BUGLY_APP_ID", false)
                } catch (e: Exception) {}
                true
            }
            is EditorIntent.ToolIntent.DeselectTool -> {
                try {
                    val migrator = FileMigrator(BaseApplication.instance)
                    // The check and the migration run on the IO dispatcher, and this coroutine
                    // suspends until each one finishes.
                    val success = withContext(Dispatchers.IO) {
                        migrator.needsMigration()
                    }
                    // Here success holds the result of needsMigration, so migration runs only when
                    // that check returns true.
                    if (success) {
                        val result = withContext(Dispatchers.IO) {
                            migrator.migrateAll()
                        }

                        // 迁移成功后刷新已保存列表
                        if (result.successCount > 0) {
                            // The saves list is reloaded and pushed to the screen only if at least
                            // one file migrated. A run where every file fails leaves the list as
                            // it was.
                            val saves = withContext(Dispatchers.IO) {
                                business.file.getAllocatedFiles()
                            }
                            drawingScreen.refreshSaves(null, saves)
                        }
                    }
                } catch (e: Exception) {
                    // Failures are logged with their stack trace, and the branch still returns
                    // true.
                    Log.e("SystemEffectHandler", "File migration or reloading saves failed", e)
                }
                true
            }
            is EditorIntent.MessageIntent.ShowWarning -> {
                try { drawingScreen.showWarning() } catch (e: Exception) {}
                true
            }
            is EditorIntent.MessageIntent.ShowError -> {
                try { drawingScreen.showError() } catch (e: Exception) {}
                true
            }
            // 其他意图不由此处理器负责
            else -> false
        }
    }
}
