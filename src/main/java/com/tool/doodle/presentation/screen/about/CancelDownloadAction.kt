/*
 * Cancels the tracked download if one was started (id not -1), then resets the busy flag and the
 * download state to Idle, whether or not a download existed.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.runtime.MutableState
import unnamed.DownloadState

class CancelDownloadAction(
    private val activity: AboutActivityCompose,
    private val downloadId: MutableState<Long>,
    private val dlBusyState: MutableState<Boolean>,
    private val updateState: MutableState<DownloadState>
) : () -> Unit {
    override operator fun invoke() {
        val id = downloadId.value
        if (id != -1L) activity.updateBusiness.cancelDownload(id)
        dlBusyState.value = false
        updateState.value = DownloadState.Idle
    }
}
