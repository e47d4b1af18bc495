/*
 * Renders the about screen as a full-size surface. It holds the guide card, whose finish,
 * check-update and start-update actions are built from the activity and the shared state holders.
 * An update dialog is added only while the progress flag is set and version info is present. The
 * same MutableState objects go to each action and to the dialog's cancel, dismiss and confirm
 * handlers, and reading .value here makes the composable recompose when they change.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.tool.doodle.presentation.screen.about.AboutActivityCompose
import unnamed.AppUpdateDialogV2
import unnamed.DoodleGuideCard
import unnamed.DownloadState
import unnamed.UpdateState

@Composable
fun AboutScaffoldContent(
    activity: AboutActivityCompose,
    uiState: MutableState<UpdateState>,
    updateBusiness: MutableState<VersionInfo?>,
    showProgress: MutableState<Boolean>,
    downloadState: MutableState<DownloadState>,
    downloadProgress: MutableState<Long>,

    ) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.secondaryContainer
    ) {
        // The card gets uiState's current value rather than the holder, so it is redrawn whenever
        // uiState changes.
        DoodleGuideCard(
            FinishActivityAction(activity),
            uiState.value,
            CheckUpdateAction(activity, uiState, updateBusiness, showProgress),
            StartUpdateAction(activity, uiState, updateBusiness, showProgress),
        )
        // The non-null check on updateBusiness is what lets the dialog's provider be taken with !!
        // just below.
        if (showProgress.value && updateBusiness.value != null) {
            val business = updateBusiness.value
            AppUpdateDialogV2(
                provider = business!!,
                themeState = downloadState.value,
                onCancelClickListener = CancelDownloadAction(activity, downloadProgress, showProgress, downloadState),
                onDismissListener = DismissDownloadAction(activity, downloadProgress, showProgress, downloadState),
                onConfirmClickListener = DownloadAction(activity, updateBusiness, downloadState, downloadProgress),
            )
        }
    }
}
