/*
 * Returns a page's thumbnail by index, or null when there is no board controller or document.
 */
package com.tool.doodle.presentation.screen.home2

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ThumbnailPanelPresenter

internal class PageThumbnailLoader(
    private val presenter: ThumbnailPanelPresenter
) : suspend (Int) -> Bitmap? {
    override suspend fun invoke(index: Int): Bitmap? =
        presenter.boardController?.document?.let { document ->
            val pageStore = document.pageStore
            // Only the load runs on Dispatchers.IO, and the caller suspends until it returns.
            withContext(Dispatchers.IO) { pageStore.loadThumbnail(index) }
        }
}
