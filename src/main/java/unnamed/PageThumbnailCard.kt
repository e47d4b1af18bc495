/*
 * Shows one page as a tappable card. The card holds the page's thumbnail bitmap, a spinner while
 * the first load runs, or the page number on the board's background color. getThumbnail is called
 * when the card's page index changes. For the current page it is called again 200 ms after each
 * refreshTrigger change, and the replaced bitmap is recycled. A long press opens a confirmation
 * dialog whose choice goes to onDelete or onDeleteAllExceptFirst. linearizeChannel turns an sRGB
 * channel into linear light for the luminance test that picks the page number's color.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlin.math.pow

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PageThumbnailCard(
    pageInfo: PageInfo,
    refreshTrigger: Int,
    isPortrait: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onDeleteAllExceptFirst: () -> Unit,
    getThumbnail: suspend (Int) -> Bitmap?,
) {
    // Both effects write this bitmap and the Image reads it. The refresh effect may recycle the
    // previous value, so every read checks isRecycled.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    
    // Keyed on index, so the color is looked up again only when the page changes; a missing
    // board falls back to 0xFF1F222C.
    val backgroundColor = remember(pageInfo.index) {
        DoodleBoardManager.getInstance().boardStore.getByIndex(pageInfo.index)?.backgroundColor ?: 0xFF1F222C.toInt()
    }
    
    // Changing index cancels any load still running and starts a fresh one.
    LaunchedEffect(pageInfo.index) {
        // isLoading is cleared whether the fetch returns a bitmap or null. A null result therefore
        // shows the page number, not a spinner.
        isLoading = true
        bitmap = getThumbnail(pageInfo.index)
        isLoading = false
    }
    
    // This effect also runs on first composition with refreshTrigger 0, which the check skips.
    // Only the current page's card refreshes, and isLoading is not set, so the old bitmap stays
    // visible until the new one arrives.
    LaunchedEffect(refreshTrigger) {
        if (pageInfo.isCurrent && refreshTrigger > 0) {
            delay(200)
            val oldBitmap = bitmap
            val newBitmap = getThumbnail(pageInfo.index)
            bitmap = newBitmap
            // The old bitmap is recycled only when it is a different instance that is not yet
            // recycled. If getThumbnail hands back the same object, that object stays drawable.
            if (oldBitmap != null && oldBitmap != newBitmap && !oldBitmap.isRecycled) {
                oldBitmap.recycle()
            }
        }
    }
    
    // Portrait gives a wide 140x80 dp card, and landscape gives a tall 80x140 dp one.
    val cardHeight = if (isPortrait) 80.dp else 140.dp
    val cardWidth = if (isPortrait) 140.dp else 80.dp
    
    Box(
        modifier = Modifier
            .size(cardWidth, cardHeight)
            .shadow(8.dp, RoundedCornerShape(8.dp), clip = true)
            .background(Color.White)
            .combinedClickable(
                onLongClick = { showDeleteConfirm = true },
                onClick = onClick
            )
    ) {
        // The spinner shows only while a load runs and there is nothing else to show.
        if (isLoading && bitmap == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(backgroundColor)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.Black.copy(alpha = 0.7f),
                    strokeWidth = 2.dp
                )
            }
        } else if (bitmap != null && !bitmap!!.isRecycled) {
            // A recycled bitmap cannot be drawn, so it skips this branch and falls through to the
            // page number below.
            Image(
                bitmap = bitmap!!.asImageBitmap(),
                contentDescription = "Page ${pageInfo.index + 1}",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Black or white page number, chosen by the background's relative luminance
            val red = linearizeChannel((backgroundColor shr 16 and 0xff) / 255.0)
            val green = linearizeChannel((backgroundColor shr 8 and 0xff) / 255.0)
            val blue = linearizeChannel((backgroundColor and 0xff) / 255.0)
            // These are the relative-luminance weights. For the fallback 0xFF1F222C, the channels
            // 31, 34 and 44 linearize to about 0.0137, 0.0154 and 0.0252. Their weighted sum is
            // about 0.016, which is not above 0.5, so the text is white.
            val textColor = if (blue * 0.0722 + (green * 0.7152 + red * 0.2126) > 0.5) Color.Black else Color.White
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(backgroundColor)),
                contentAlignment = Alignment.Center
            ) {
                // index is zero-based, so the displayed number adds 1.
                Text(
                    text = "${pageInfo.index + 1}",
                    color = textColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        
        // A 16x3 dp bar raised 9 dp from the bottom edge marks the current page.
        if (pageInfo.isCurrent) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(16.dp)
                    .height(3.dp)
                    .offset(y = (-9).dp)
                    .background(MaterialTheme.colors.primary, RoundedCornerShape(1.5.dp))
            )
        }
    }
    
    // When onConfirm gets true, every page but the first is deleted; when it gets false, only this
    // page is. Confirming or dismissing both close the dialog.
    if (showDeleteConfirm) {
        DeleteDialogs.ShowConfirmDialog(
            pageCount = pageInfo.index + 1,
            deleteCount = DoodleBoardManager.getInstance().boardStore.count(),
            onConfirm = { deleteAll ->
                if (deleteAll) {
                    onDeleteAllExceptFirst()
                } else {
                    onDelete()
                }
                showDeleteConfirm = false
            },
            onDismiss = { showDeleteConfirm = false }
        )
    }
}

/**
 * Takes a channel in 0..1 and applies the linear segment at or below 0.03928 and the power curve
 * above it. For example, 0.03 becomes about 0.00232 and 0.5 becomes about 0.214.
 */
fun linearizeChannel(value: Double): Double {
    if (value <= 0.03928) {
        return value / 12.92
    }
    return ((value + 0.055) / 1.055).pow(2.4)
}
