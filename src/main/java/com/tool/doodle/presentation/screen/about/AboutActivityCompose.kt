/*
 * Hosts the About screen. onCreate builds an UpdateBusiness, then creates the Compose state
 * holders for the update check and the APK download and hands them to AboutScaffoldContent inside
 * the app theme. The action classes in this package write to those holders and call back into
 * updateBusiness and checkForUpdate. Download receivers are released in onDestroy.
 */
package com.tool.doodle.presentation.screen.about

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import unnamed.DownloadState
import unnamed.UpdateBusiness
import unnamed.UpdateState
import com.tool.doodle.domain.update.VersionCheckResult
import unnamed.DoodleTheme as AppTheme
import kotlinx.coroutines.launch

class AboutActivityCompose : ComponentActivity() {

    /**
     * Set during composition to a setter for the download state, so code holding the activity can
     * push a DownloadState into the UI. It stays null until setContent first composes.
     */
    var stateListener: ((DownloadState) -> Unit)? = null
    lateinit var updateBusiness: UpdateBusiness

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setContent because the actions built for the screen read
        // activity.updateBusiness as soon as they run.
        updateBusiness = UpdateBusiness(this)

        // Let the system choose the screen orientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        val myActivity = this
        setContent {
            val updateState = remember { mutableStateOf(UpdateState.Idle)                }
            val updateInfo  = remember { mutableStateOf<VersionInfo?>(null)                }
            val dlBusyState = remember { mutableStateOf(false)                            }
            val downloadState = remember { mutableStateOf<DownloadState>(DownloadState.Idle) }
            // Id of the current download. -1 means none has been started, and the cancel and
            // dismiss actions check for it before cancelling.
            val dlIdState   = remember { mutableStateOf(-1L)                              }

            // Expose the download state setter to the activity
            stateListener = remember(downloadState) {
                { newState: DownloadState -> downloadState.value = newState }
            }

            AppTheme {
                AboutScaffoldContent(
                    myActivity,
                    updateState,
                    updateInfo,
                    dlBusyState,
                    downloadState,
                    dlIdState
                )
            }
        }

        // When a download reports an APK path, the follow-up runs in lifecycleScope, so it is
        // cancelled if the activity is destroyed first.
        updateBusiness.setDownloadCallback { apkPath ->
            myActivity.lifecycleScope.launch {
                AboutUpdateCoroutine(myActivity, apkPath)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        updateBusiness.unregisterDownloadReceivers()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Asks updateBusiness for a version check and reports through the three callbacks, so callers
     * can wire it to any state. The last-check time is stored only on Success or NoUpdate, so an
     * Error does not restart the interval that CheckUpdateCoroutine uses to skip fresh checks.
     */
    suspend fun checkForUpdate(
        setState: (UpdateState) -> Unit,
        setInfo: (VersionInfo?) -> Unit,
        setBusy: (Boolean) -> Unit,
    ) {
        setState(UpdateState.Checking)

        when (val result = updateBusiness.checkVersion()) {
            is VersionCheckResult.Success -> {
                updateBusiness.saveLastCheckTime()
                setState(UpdateState.Available)
                setInfo(result.info)
                setBusy(true)
            }

            is VersionCheckResult.NoUpdate -> {
                updateBusiness.saveLastCheckTime()
                setState(UpdateState.NoUpdate)
                setInfo(null)
                setBusy(false)
            }

            is VersionCheckResult.Error -> {
                setState(UpdateState.Error)
                setInfo(null)
                setBusy(false)
            }
        }
    }
}
