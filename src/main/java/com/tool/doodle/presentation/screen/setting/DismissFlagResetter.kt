package com.tool.doodle.presentation.screen.setting

import unnamed.MutableValue

class DismissFlagResetter(
    private val visibilityFlag: MutableValue<Boolean>
) : () -> Unit {
    /**
     * Only ever writes false, so repeated calls change nothing further.
     */
    override fun invoke() {
        visibilityFlag.value = false
    }
}
