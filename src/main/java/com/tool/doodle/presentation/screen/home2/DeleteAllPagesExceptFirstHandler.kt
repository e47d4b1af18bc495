/*
 * Does nothing while the presenter is disabled; otherwise dispatches a PreviousPage page intent to
 * the presenter's store.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorIntent
import unnamed.ThumbnailPanelPresenter

internal class DeleteAllPagesExceptFirstHandler(
    private val presenter: ThumbnailPanelPresenter
) : () -> Unit {
    override fun invoke() {
        if (!presenter.isEnabled) return
        presenter.store.dispatchIntent(EditorIntent.PageIntent.PreviousPage)
    }
}
