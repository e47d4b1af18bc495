/*
 * Closes the home activity after telling the view model the editor is being left.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction
import unnamed.DoodleHomeViewModel

internal class CloseActivityAction(
    private val activity: DoodleHomeActivityCompose,
    private val viewModel: DoodleHomeViewModel
) : () -> Unit {
    override fun invoke() {
        // ExitEditor is sent before finish(), so the view model handles it while the activity is
        // still alive.
        viewModel.onEvent(EditorAction.MiscAction.ExitEditor)
        activity.finish()
    }
}
