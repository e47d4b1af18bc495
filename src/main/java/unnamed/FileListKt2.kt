/*
 * Shows a fixed-width side card of local files. A header shows the file count and a refresh
 * button. Below it, an animated body cross-fades between loading, error, empty and file-list
 * states derived from FileSettings. Every user action leaves through onEvent as an
 * EditorAction.FileAction, and the panel keeps no state of its own. When showRenameDialog is set
 * and a renameTarget exists, a rename dialog is drawn beside the card. It sends CancelRename, or
 * ConfirmRename with the target and the new name.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun FileList(
    fileState: FileSettings,
    onEvent: (ChangeSource) -> Unit,
    modifier: Modifier = Modifier
) {
    // The shadow and the card use the same start-rounded shape, so the shadow outline follows the
    // card edge. Card elevation is zero because the shadow modifier already draws the depth.
    Card(
        modifier = modifier
            .width(320.dp)
            .fillMaxHeight()
            .shadow(16.dp, RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp)),
        shape = RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The count is the raw list size, so it also counts files while an error or loading
            // state is shown.
            LocalFileSummary(
                count = fileState.files.size,
                // CloseFile reduces to RefreshFiles, which reloads the list
                onRefresh = { onEvent(EditorAction.FileAction.CloseFile) }
            )

            Box(modifier = Modifier.fillMaxSize()) {
                // The branch order sets precedence. Loading beats error and error beats empty, so
                // isLoading with an error set still shows LOADING, and an empty list with an error
                // shows ERROR.
                AnimatedContent(
                    targetState = when {
                        fileState.isLoading -> FileListState.LOADING
                        fileState.error != null -> FileListState.ERROR
                        fileState.files.isEmpty() -> FileListState.EMPTY
                        else -> FileListState.FILES
                    },
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = { fadeIn() with fadeOut() }
                ) { state ->
                    FileListBody(state, fileState, onEvent)
                }
            }
        }
    }

    // Rename dialog for the file currently selected for renaming
    if (fileState.showRenameDialog) {
        // The target is read once into a local so the null check and the ConfirmRename lambda
        // refer to the same file. If the flag is set but the target is null, no dialog appears.
        val renamingFile = fileState.renameTarget
        if (renamingFile != null) {
            RenameFileDialog(
                renamingFile.name,
                { onEvent(EditorAction.FileAction.CancelRename) },
                { newName -> onEvent(EditorAction.FileAction.ConfirmRename(renamingFile, newName)) }
            )
        }
    }
}

/**
 * A header row with the title and optional count stacked on the left and the refresh button pushed
 * to the right by SpaceBetween.
 */
@Composable
fun LocalFileSummary(
    count: Int,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = "本地文件",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // With zero files the count line is omitted, leaving only the title.
            if (count > 0) {
                Text(
                    text = "共 $count 个文件",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // The button is fixed at 40dp; clicks simply forward to onRefresh.
        IconButton(
            onClick = { onRefresh() },
            modifier = Modifier.size(40.dp)
        ) {
            Icon(Icons.Default.Refresh, contentDescription = null)
        }
    }
}
