/*
 * Renders one row describing a Board: a clickable name, the page count with a readable size, and a
 * caller-supplied line from title, followed by a trailing chevron. The size is recomputed from
 * sizeBytes on every recomposition, and tapping the name only calls onRename; nothing here changes
 * state itself.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** 文件信息卡内容：文件名（点击重命名）、页数与大小、附加信息 */
@Composable
fun FileInfoCard(
    fileInfo: Board,
    onRename: () -> Unit,
    title: ValueHolder<String>,
) {
    // Binary units are used, 1024 bytes per KB, and dividing by a Double keeps fractional
    // kilobytes.
    val sizeKb = fileInfo.sizeBytes / 1024.0
    // Below 1024 KB the size shows one decimal in KB, otherwise two decimals in MB; for example,
    // 1,572,864 bytes is 1536.0 KB, so it reads 1.50 MB, while 2048 bytes reads 2.0 KB.
    val sizeText = if (sizeKb < 1024) "%.1f KB".format(sizeKb) else "%.2f MB".format(sizeKb / 1024.0)
    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the text column all the width the icon leaves free, so long names are cut
        // with an ellipsis instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = fileInfo.name,
                modifier = Modifier.clickable(onClickLabel = "重命名文件", onClick = onRename),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = "${fileInfo.pages} 页  ·  $sizeText",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = title.value,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // The chevron has no content description, so accessibility services treat it as
        // decorative.
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
        )
    }
}
