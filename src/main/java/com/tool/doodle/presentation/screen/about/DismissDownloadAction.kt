/*
 * Dismisses the download UI. A started download (id other than -1) is cancelled through
 * updateBusiness, then the busy flag is cleared and the download state returns to Idle.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.runtime.MutableState
import unnamed.DownloadState

class DismissDownloadAction(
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
