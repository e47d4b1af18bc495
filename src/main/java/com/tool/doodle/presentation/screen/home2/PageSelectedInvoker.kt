/*
 * Sends a Pager.Selected event for the page the pager is moving to, or else for its current page.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent
import unnamed.HomeScreenState

internal class PageSelectedInvoker(
    private val screenState: HomeScreenState,
    private val onMainTabChanged: (DoodleHomeEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        val pagerState = screenState.pagerState
        // A pending target wins, so with pendingPage 3 and currentPage 1 the event carries 3, and
        // with no pending page it carries 1.
        val page = pagerState.pendingPage ?: pagerState.currentPage
        val view = DoodleHomeEvent.Pager.Selected(
            page
        )
        onMainTabChanged(view)
    }
}
