/*
 * Shows Board files as a scrolling list grouped by month of last modification, newest first.
 * FileList sorts and groups the files again only when it gets a new list, then emits for each
 * group a header row from ItemCountLabel followed by one FileItem card per file, and ends with a
 * spacer item. Clicks, long presses and delete taps go back through callbacks with the matching
 * Board, and a card is shown selected when its file equals selectedFile.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun FileList(
    files: List<Board>,
    selectedFile: Board?,
    onFileClick: (Board) -> Unit,
    onFileDelete: (Board) -> Unit,
    onFileLongPress: (Board) -> Unit = NoOpFileCallback,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState()
) {
    // Recomputed only when files changes; an empty list yields no groups, so only the bottom
    // spacer is shown.
    val groupedFiles = remember(files) {
        if (files.isEmpty()) {
            emptyList<MonthGroup>()
        } else {
            // Sorting newest first before groupBy matters: groupBy keeps encounter order, so each
            // group's files stay newest first and its first file is its newest.
            files.sortedByDescending { it.lastModified }
                .groupBy { file ->
                    // 同年只显示月份，跨年显示年份和月份
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = file.lastModified
                    // The current year is read per file, so labels are relative to the moment of
                    // grouping. Calendar.MONTH is zero-based: a file in month index 2 of this year
                    // gets 3月, and one from an earlier year also gets its year prefix.
                    val now = Calendar.getInstance()
                    if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                        "${calendar.get(Calendar.MONTH) + 1}月"
                    } else {
                        "${calendar.get(Calendar.YEAR)}年${calendar.get(Calendar.MONTH) + 1}月"
                    }
                }
                .map { (label, monthFiles) ->
                    MonthGroup(label, monthFiles.first().lastModified, monthFiles)
                }
                .sortedByDescending { it.latestModified }
        }
    }

    // spacedBy puts 2dp between every pair of items, headers and spacer included.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Header keys include the group size, so a header whose count changes gets a new item
        // identity rather than being reused.
        groupedFiles.forEach { monthGroup ->
            item(
                key = "header_${monthGroup.label}_${monthGroup.items.size}",
                contentType = "header"
            ) {
                ItemCountLabel(
                    text = monthGroup.label,
                    count = monthGroup.items.size
                )
            }

            // Item keys are the URI strings; they must be unique across the whole list, since
            // LazyColumn rejects duplicate keys.
            items(
                count = monthGroup.items.size,
                key = { index ->
                    monthGroup.items[index].uri.toString()
                },
                contentType = { "file_item" }
            ) { index ->
                val file = monthGroup.items[index]
                // Selection uses Board equality, not identity.
                FileItem(
                    file = file,
                    isSelected = file == selectedFile,
                    onFileClick = { onFileClick(file) },
                    onFileLongPress = { onFileLongPress(file) },
                    onFileDelete = { onFileDelete(file) }
                )
            }
        }

        item(
            key = "bottom_spacer",
            contentType = "spacer"
        ) {
            // This zero-height item still gets the 2dp arrangement gap above it, leaving that
            // space below the last card.
            Spacer(modifier = Modifier.height(0.dp))
        }
    }
}

/**
 * Renders one file card with the name and formatted time on the left and a delete button on the
 * right, plus a border and stronger tint when selected.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FileItem(
    file: Board,
    isSelected: Boolean,
    onFileClick: () -> Unit,
    onFileLongPress: () -> Unit,
    onFileDelete: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    val haptic = LocalHapticFeedback.current

    // Selected cards use the primary container at 80% alpha, others the surface variant at 50%.
    val baseColor = if (isSelected) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.8f)
    } else {
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    }

    // 选中时加边框
    val borderModifier = if (isSelected) {
        // The border shape matches the card's 8dp corners so the outline follows the card edge.
        Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
    } else {
        Modifier
    }

    // Formatted once per lastModified value, using the default locale and the formatter's default
    // time zone.
    val dateText by remember(file.lastModified) {
        derivedStateOf {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(file.lastModified))
        }
    }

    // A long press gives haptic feedback before calling onFileLongPress; a plain tap calls
    // onFileClick.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .wrapContentHeight()
            .then(borderModifier)
            .combinedClickable(
                onLongClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onFileLongPress()
                },
                onClick = onFileClick
            ),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = baseColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the text column all width left over after the delete button, keeping
            // the button at the end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = file.name)
                Text(text = dateText)
            }
            IconButton(onClick = onFileDelete) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}

/**
 * Group header row: month label on the left, file count on the right, over a faint overlay chosen
 * by background brightness.
 */
@Composable
fun ItemCountLabel(
    text: String,
    count: Int,
    modifier: Modifier = Modifier
) {
    val shape = remember { RoundedCornerShape(8.dp) }
    // Brightness is the plain average of the red, green and blue channels: a background of 0.1,
    // 0.1, 0.1 averages 0.1, below 0.5, so it gets 5% white; lighter backgrounds get 10% black.
    val background = MaterialTheme.colorScheme.background
    // 深色背景用浅色叠加，浅色背景用深色叠加
    val overlayColor = if ((background.red + background.green + background.blue) / 3.0f < 0.5f) {
        Color.White.copy(alpha = 0.05f)
    } else {
        Color.Black.copy(alpha = 0.1f)
    }
    val countColor = MaterialTheme.colorScheme.onSurfaceVariant

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(overlayColor, shape)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
        // The count is shown as the number followed by 个, so 5 files read as 5 个.
        Text(
            text = "$count 个",
            color = countColor,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
