/*
 * Zero-argument callback that launches StartUpdateCoroutine in the activity's lifecycleScope.
 * Unlike CheckUpdateAction, it ignores the cached result and the stored check time and always asks
 * updateBusiness for a fresh version check.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import unnamed.UpdateState
import kotlinx.coroutines.launch

class StartUpdateAction(
    private val activity: AboutActivityCompose,
    private val updateState: MutableState<UpdateState>,
    private val updateInfo: MutableState<VersionInfo?>,
    private val dlBusyState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        activity.lifecycleScope.launch {
            StartUpdateCoroutine(
                activity, updateState, updateInfo, dlBusyState
            ).invoke()
        }
    }
}
