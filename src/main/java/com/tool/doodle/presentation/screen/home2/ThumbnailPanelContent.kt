/*
 * Renders the page preview bar from the state's page list and marks the presenter's current page
 * as selected. Clicks, deletes and thumbnail loads go to handlers backed by the presenter.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import unnamed.DoodleState
import unnamed.PagePreviewBar
import unnamed.ThumbnailPanelPresenter

@Composable
internal fun AnimatedVisibilityScope.ThumbnailPanelContent(
    state: DoodleState,
    presenter: ThumbnailPanelPresenter
) {
    // collectAsState recomposes this content whenever the presenter's current page index changes.
    val currentPage by presenter.currentPageIndex.collectAsState()
    PagePreviewBar(
        pageList = state.page.pageList,
        selectedIndex = currentPage,
        onPageClick = ThumbnailPageClickHandler(presenter),
        onDeletePage = ThumbnailPageDeleteHandler(presenter),
        onDeleteAllExceptFirst = DeleteAllPagesExceptFirstHandler(presenter),
        getThumbnail = PageThumbnailLoader(presenter)
    )
}
