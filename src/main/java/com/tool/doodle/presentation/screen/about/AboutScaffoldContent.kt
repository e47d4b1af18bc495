package com.tool.doodle.presentation.screen.about

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.tool.doodle.presentation.screen.about.AboutActivityCompose
import unnamed.AboutUiState
import unnamed.AppUpdateDialogV2
import unnamed.DoodleGuideCard
import unnamed.DownloadState
import unnamed.UpdateBusinessSession

/**
 * Takes State holders rather than plain values, so every read below happens during composition and
 * a change to any of them recomposes this content.
 */
@Composable
fun AboutScaffoldContent(
    activity: AboutActivityCompose,
    uiState: State<AboutUiState>,
    updateBusiness: State<UpdateBusinessSession?>,
    showProgress: State<Boolean>,
    downloadState: State<DownloadState>,
    downloadProgress: State<Long>,

    ) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.secondaryContainer
    ) {
        DoodleGuideCard(
            {

            },
            uiState.value,
            {

            },
            {

            },
        )
        // The update dialog shows only while progress is on and an update session exists.
        if (showProgress.value && updateBusiness.value != null) {
            val business = updateBusiness.value
            AppUpdateDialogV2(
                provider = business!!,
                themeState = downloadState.value,
                onCancelClickListener = {

                },
                onDismissListener = {

                },
                onConfirmClickListener = {

                },
            )
        }
    }
}
