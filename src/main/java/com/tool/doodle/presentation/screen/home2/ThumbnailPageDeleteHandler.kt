/*
 * While the presenter is enabled, dispatches a DeletePage intent for the given page's index; when
 * it is disabled, the call does nothing.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorIntent
import unnamed.PageInfo
import unnamed.ThumbnailPanelPresenter

internal class ThumbnailPageDeleteHandler(
    private val presenter: ThumbnailPanelPresenter
) : (PageInfo) -> Unit {
    override fun invoke(page: PageInfo) {
        if (!presenter.isEnabled) return
        presenter.store.dispatchIntent(EditorIntent.PageIntent.DeletePage(page.index))
    }
}
