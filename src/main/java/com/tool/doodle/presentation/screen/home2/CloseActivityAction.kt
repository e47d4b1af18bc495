package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent
import unnamed.DoodleHomeViewModel

internal class CloseActivityAction(
    private val activity: DoodleHomeActivityCompose,
    private val viewModel: DoodleHomeViewModel
) : () -> Unit {
    override fun invoke() {
        // The view model gets the close event before the activity finishes.
        viewModel.onEvent(DoodleHomeEvent.Navigation.Close)
        activity.finish()
    }
}
