/*
 * Turns lifecycle events into view model navigation actions. Resume sends the close-page-list
 * action and pause sends the open-page-list action, while every other event is ignored. It acts
 * only once it is added as an observer to a lifecycle.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.EditorAction
import unnamed.ViewModelDoodleHomeScreen

internal class DoodleHomeScreenObserver(
    private val viewModel: ViewModelDoodleHomeScreen
): LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when(event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.onEvent(EditorAction.NavigationAction.ClosePageList)
            }
            Lifecycle.Event.ON_PAUSE -> {
                viewModel.onEvent(EditorAction.NavigationAction.OpenPageList)
            }
            else -> {

            }
        }
    }
}
