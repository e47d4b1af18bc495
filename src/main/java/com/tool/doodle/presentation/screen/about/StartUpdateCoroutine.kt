/*
 * Builds a suspend lambda that runs checkForUpdate directly, with no interval check, writing its
 * state, info and busy callbacks into the three Compose states.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.runtime.MutableState
import unnamed.UpdateState

fun StartUpdateCoroutine(
    activity: AboutActivityCompose,
    updateState: MutableState<UpdateState>,
    updateInfo: MutableState<VersionInfo?>,
    dlBusyState: MutableState<Boolean>
): suspend () -> Unit = {
    activity.checkForUpdate(
        { updateState.value = it },
        { updateInfo.value = it },
        { dlBusyState.value = it }
    )
}
