/*
 * Stores the view model on the activity, where onPause and onResume read it.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.ViewModelDoodleHomeScreen

suspend fun DoodleHomeBindCoroutine(activity: DoodleHomeActivityCompose, viewModel: ViewModelDoodleHomeScreen) {
    activity.viewModel = viewModel
}
