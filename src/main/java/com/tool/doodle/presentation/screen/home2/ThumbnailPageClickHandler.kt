/*
 * Ignores clicks while the presenter is disabled; otherwise moves the store to the clicked page's
 * index, then sends ResetPanels to the panel controller.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction
import unnamed.PageInfo
import unnamed.ThumbnailPanelPresenter

internal class ThumbnailPageClickHandler(
    private val presenter: ThumbnailPanelPresenter
) : (PageInfo) -> Unit {
    override fun invoke(page: PageInfo) {
        if (!presenter.isEnabled) return
        presenter.store.dispatch(EditorAction.PageAction.GoToPage(page.index))
        presenter.panelController.actions.send(EditorAction.PanelAction.ResetPanels)
    }
}
