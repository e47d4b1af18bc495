/*
 * Renders one lazy-list item by looking up the page at the given index and handing it to a
 * thumbnail card, with the constructor's callbacks bound to that page.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class PagerItemContent(
    val items: List<PageInfo>,
    val pageCount: Int,
    val enabled: Boolean,
    val itemContentRequest: (PageInfo) -> Unit,
    val placeholder: (PageInfo) -> Unit,
    val onDispose: () -> Unit,
    val itemKey: suspend (Int) -> Bitmap?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val page = items[index]
        // Each lambda is remembered with the callback and the page as keys, so the same instance
        // survives recomposition until either key changes. The index must lie within items.
        val onClickState = remember(itemContentRequest, page) { { itemContentRequest(page) } }
        val onLongClickState = remember(placeholder, page) { { placeholder(page) } }

        PageThumbnailCard(
            pageInfo = page,
            refreshTrigger = pageCount,
            isPortrait = enabled,
            onClick = onClickState,
            onDelete = onLongClickState,
            onDeleteAllExceptFirst = onDispose,
            getThumbnail = itemKey
        )
    }
}
