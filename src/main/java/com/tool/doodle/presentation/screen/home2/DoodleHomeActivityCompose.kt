/*
 * Hosts the home screen. On create it registers for EventBus events, sets the orientation from the
 * stored landscape flag and restores the saved login and member info into the shared session. It
 * then records the install channel and invite code on the application and sets the themed content.
 * The view model is assigned from outside, and pause and resume act on it only once it is set.
 * Registering in onCreate is paired with unregistering in onDestroy.
 */
package com.tool.doodle.presentation.screen.home2

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tool.baselib.BaseApplication
import com.tool.doodle.http.model.LoginResp
import com.tool.doodle.http.model.MemberAuthorityResp
import java.io.File
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ByteRun
import unnamed.DoodleChannelFileUtils
import unnamed.DoodleEvent
import unnamed.DoodleTaskManager
import unnamed.DoodleTaskRunnable
import unnamed.DoodleTheme
import unnamed.JsonUtils
import unnamed.AccountSession
import unnamed.SettingsStore
import unnamed.SpUtils
import unnamed.ViewModelDoodleHomeScreen

class DoodleHomeActivityCompose : FragmentActivity() {

    var viewModel: ViewModelDoodleHomeScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity for the @Subscribe handler below, which onDestroy undoes.
        EventBus.getDefault().register(this)
        // Reads true when the preference is absent, so the landscape flag is seeded unless
        // is_first_launch was stored as false.
        val isFirstLaunch = getSharedPreferences("doodle_theme_config", MODE_PRIVATE)
            .getBoolean("is_first_launch", true)
        SettingsStore.getInstance(this).landscapeLockedPref.apply {
            if (isFirstLaunch) {
                // Uses the smaller screen dimension, so rotation doesn't matter: 800×1280 dp gives
                // 800, which is at least 600, so the flag is locked, while 411×891 dp gives 411,
                // which is not.
                val screenWidth = context.resources.configuration.let {
                    minOf(it.screenWidthDp, it.screenHeightDp)
                }
                // Saves under the key landscape_locked, the same key read just below.
                save(screenWidth >= 600, "landscape_locked") // 平板默认锁定
            }
        }
        // Defaults to false, so with nothing stored the screen is locked to portrait.
        val landscapeLocked = SpUtils.get(this, "landscape_locked", false) as Boolean
        requestedOrientation = if (landscapeLocked) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        ByteRun(this)
        // 自动登录
        val loginInfo = SpUtils.get(
            this,
            "sp_key_user_info",
            ""
        ) as String
        val memberInfo = SpUtils.get(
            this,
            "sp_key_member_info",
            ""
        ) as String
        // An empty string means nothing is saved. A parse failure is swallowed, and the session
        // keeps what it already held.
        if (loginInfo.isNotEmpty()) {
            try {
                val bean = JsonUtils.getInstance().fromJson(LoginResp::class.java, loginInfo) as LoginResp
                val loginData = AccountSession.getInstance()
                loginData.token = bean.token
                loginData.userName = bean.name
                loginData.nickName = bean.nick
                loginData.headImageUrl = bean.headImageUrl
                // Copies the token from the session so the application holds the same value.
                BaseApplication.instance.token = loginData.token
            } catch (e: Exception) {
            }
        }
        // Same restore pattern for member info. A failed parse leaves memberInfo unchanged.
        if (memberInfo.isNotEmpty()) {
            try {
                val bean = JsonUtils.getInstance().fromJson(MemberAuthorityResp::class.java, memberInfo) as MemberAuthorityResp
                val loginData = AccountSession.getInstance()
                // Written under the session's lock, so readers taking the same lock never see a
                // partly replaced value.
                synchronized(loginData.lock) {
                    loginData.memberInfo = bean
                }
            } catch (e: Exception) {
            }
        }
        // 发布市场
        val apkInfo = DoodleChannelFileUtils.getChannel(applicationContext)
        // Falls back to "ali" when no channel can be read.
        val channel = apkInfo ?: "ali"
        // Any Throwable while reading the APK path becomes null.
        val sourceDir = try {
            applicationContext.applicationInfo?.sourceDir
        } catch (e: Throwable) {
            null
        }
        // With a null or empty path no APK is scanned, so channelMap is null and the invite code
        // below becomes null.
        val channelMap: Map<String, String>? =
            if (TextUtils.isEmpty(sourceDir)) null else DoodleChannelFileUtils.getChannelFromApk(File(sourceDir))
        val application = BaseApplication.instance
        application.channel = channel
        application.inviteCode = channelMap?.get("invite")
        // The content gets the activity itself, so the view model can later be bound back to it.
        setContent {
            DoodleTheme {
                // Scaffold 提供了基本的页面布局结构
                Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { innerPadding ->
                    // 主要内容区域，带有padding
                    HomeScreenComposable(this@DoodleHomeActivityCompose)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@DoodleHomeActivityCompose)
        val taskManager = DoodleTaskManager.getInstance()
        // Posts a task runnable built with the task manager and 0 to the manager's handler during
        // teardown.
        taskManager.handler.post(DoodleTaskRunnable(taskManager, 0))
    }

    /**
     * Runs on the main thread because it changes requestedOrientation. Only event type 5 is
     * handled, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLandscapeModeChange(event: DoodleEvent) {
        when (event.type) {
            5 -> {
                // Re-reads the stored flag rather than taking it from the event, so it always
                // matches what was last saved.
                val landscapeLocked = SpUtils.get(this, "landscape_locked", false) as Boolean
                requestedOrientation = if (landscapeLocked) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Copies viewModel into a local so the null check and the pause see the same reference.
        // The controller is paused only while bound, and any exception is dropped.
        lifecycleScope.launch {
            try {
                val homeViewModel = viewModel
                if (homeViewModel != null && homeViewModel.isBound) {
                    homeViewModel.controller?.pause()
                }
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing until a view model is bound. Once one is, a missing sessionState throws
        // IllegalStateException, and otherwise current is cleared and timestamp is reset to 0.
        viewModel?.let {
            val sessionState = checkNotNull(it.sessionState) { "ViewModel not initialized" }
            sessionState.current = null
            sessionState.timestamp = 0L
        }
    }

    companion object {
        /**
         * A constant flag of zero, with nothing here reading it.
         */
        const val defaultFlag = 0
    }
}
