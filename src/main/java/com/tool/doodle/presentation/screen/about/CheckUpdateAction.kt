/*
 * Zero-argument callback that launches CheckUpdateCoroutine in the activity's lifecycleScope, so
 * the caller returns at once and the check, cached or fresh, stops if the activity is destroyed.
 */
package com.tool.doodle.presentation.screen.about

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import unnamed.UpdateState
import kotlinx.coroutines.launch

class CheckUpdateAction(
    private val activity: AboutActivityCompose,
    private val updateState: MutableState<UpdateState>,
    private val updateInfo: MutableState<VersionInfo?>,
    private val dlBusyState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        activity.lifecycleScope.launch {
            CheckUpdateCoroutine(
                activity, updateState, updateInfo, dlBusyState
            ).invoke()
        }
    }
}
