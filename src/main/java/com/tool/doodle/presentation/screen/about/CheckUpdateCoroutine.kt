/*
 * Builds a suspend lambda that chooses between cached and fresh update results. If the stored
 * last-check time is within 86,400,000 ms (24 hours) of now, it maps
 * updateBusiness.lastCheckResult onto the UI state; otherwise it runs checkForUpdate.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.runtime.MutableState
import unnamed.UpdateState
import com.tool.doodle.domain.update.VersionCheckResult
import unnamed.SpUtils

fun CheckUpdateCoroutine(
    activity: AboutActivityCompose,
    updateState: MutableState<UpdateState>,
    updateInfo: MutableState<VersionInfo?>,
    dlBusyState: MutableState<Boolean>
): suspend () -> Unit = {
    val lastChecktime = SpUtils.get(
        activity.updateBusiness.context,
        "update_last_check_time", 0L
    ) as Long
    val currentTime = System.currentTimeMillis()

    if (currentTime - lastChecktime <= 86400000L) {
        // If the last check was within the interval, we don't check again
        // Show cached update info
        activity.updateBusiness.lastCheckResult?.let { it::class.simpleName }
        val result = activity.updateBusiness.lastCheckResult
        when (result) {
            is VersionCheckResult.Success -> {
                updateState.value = UpdateState.Available
                updateInfo.value = result.info
            }

            is VersionCheckResult.NoUpdate -> {
                // updateInfo and dlBusyState keep their previous values here; only the update
                // state changes.
                updateState.value = UpdateState.NoUpdate
            }

            else -> {
                // A null or Error cached result shows Idle rather than Error.
                updateState.value = UpdateState.Idle
            }
        }
    } else {
        activity.checkForUpdate(
            { updateState.value = it },
            { updateInfo.value = it },
            { dlBusyState.value = it }
        )
    }
}
