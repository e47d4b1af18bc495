/*
 * Starts a download of the URL from the current updateInfo and stores the returned id. The
 * progress and failure callbacks write DownloadState values for the UI.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.runtime.MutableState
import unnamed.DownloadState

fun DownloadCoroutine(
    activity: AboutActivityCompose,
    updateInfo: MutableState<VersionInfo?>,
    updateState: MutableState<DownloadState>,
    downloadId: MutableState<Long>
): suspend () -> Unit = {
    val info = updateInfo.value!!
    val id = activity.updateBusiness.startDownload(
        info.downloadUrl(),
        onProgress = { downloaded, total ->
            val pct = if (total > 0) (downloaded * 100 / total).toInt() else 0
            updateState.value = DownloadState.Downloading(
                downloadedBytes = downloaded,
                totalBytes = total,
                progressPercent = pct
            )
        },
        onFailed = { error -> updateState.value = DownloadState.Failed(error) }
    )

    downloadId.value = id
}
