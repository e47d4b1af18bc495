/*
 * A shared callback that does nothing, for places that require a () -> Unit.
 */
package com.tool.doodle.presentation.screen.setting

object NoOpAction : () -> Unit {
    override operator fun invoke() {
        // no-op
    }
}
