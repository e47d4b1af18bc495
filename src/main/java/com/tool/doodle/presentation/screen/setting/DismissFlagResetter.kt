/*
 * A callable that resets the given shared Compose flag to false each time it runs.
 */
package com.tool.doodle.presentation.screen.setting

import androidx.compose.runtime.MutableState

class DismissFlagResetter(
    private val visibilityFlag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibilityFlag.value = false
    }
}
