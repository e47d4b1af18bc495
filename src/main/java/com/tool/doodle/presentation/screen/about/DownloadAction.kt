/*
 * Zero-argument callback that starts the APK download by launching DownloadCoroutine in the
 * activity's lifecycleScope. The download id it records lets CancelDownloadAction and
 * DismissDownloadAction cancel it later.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import unnamed.DownloadState
import kotlinx.coroutines.launch

class DownloadAction(
    private val activity: AboutActivityCompose,
    private val updateInfo: MutableState<VersionInfo?>,
    private val updateState: MutableState<DownloadState>,
    private val downloadId: MutableState<Long>
) : () -> Unit {
    override operator fun invoke() {
        activity.lifecycleScope.launch {
            DownloadCoroutine(
                activity, updateInfo, updateState, downloadId
            ).invoke()
        }
    }
}
