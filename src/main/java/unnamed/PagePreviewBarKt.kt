/*
 * Draws a horizontal, scrollable strip of page items, one per PageInfo and keyed by its boardId.
 * Whenever the list changes, it scrolls the strip so the current page is in view. PagerItemContent
 * builds each item's content and callbacks. The strip's height depends on whether the screen is
 * wider than it is tall.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun PagePreviewBar(
    pageList: List<PageInfo>,
    selectedIndex: Int,
    onPageClick: (PageInfo) -> Unit,
    onDeletePage: (PageInfo) -> Unit,
    onDeleteAllExceptFirst: () -> Unit,
    getThumbnail: suspend (Int) -> Bitmap?,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    val viewport = LocalConfiguration.current
    val screenWidth = viewport.screenWidthDp
    val screenHeight = viewport.screenHeightDp
    // Orientation comes from the configuration's dp dimensions, so a square screen counts as
    // portrait.
    val isLandscape = screenWidth > screenHeight
    val bannerHeight = if (isLandscape) 80.dp else 140.dp

    // Reruns only when the new list is not equal to the previous one.
    LaunchedEffect(pageList) {
        pagePreviewBarScroll(coroutineScope, pageList, listState)
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(bannerHeight + 16.dp * 2),
        contentAlignment = Alignment.Center
    ) {
        LazyRow(
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 16.dp)
        ) {
            // Keying by boardId keeps each item's state tied to its page when pages are added,
            // removed or reordered.
            items(pageList.size, key = { index -> pageList[index].boardId }) { index ->
                PagerItemContent(
                    pageList,
                    selectedIndex,
                    isLandscape,
                    onPageClick,
                    onDeletePage,
                    onDeleteAllExceptFirst,
                    getThumbnail,
                )(this, index)
            }
        }
    }
}
