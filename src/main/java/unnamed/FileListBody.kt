/*
 * Renders the file panel's body from a FileListState: a spinner, the error text, the empty
 * message, or the grouped files. The files' open, delete and rename callbacks turn into
 * EditorAction.FileAction events through onEvent. The delete confirmation is driven wholly by
 * FileSettings, and both its buttons only send events. The rename dialog keeps the typed name
 * locally and hands it back through onConfirm.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** One month's files in the file list, newest first (FileList builds them; ListItemContent heads them). */
data class MonthGroup(val label: String, val latestModified: Long, val items: List<Board>) {
    /**
     * name and files read the same values as label and items.
     */
    val name: String get() = label
    val files: List<Board> get() = items
}

typealias FileGroup = MonthGroup

/** What the file list's side panel shows. */
enum class FileListState { LOADING, ERROR, EMPTY, FILES }

/**
 * The side panel's body: the files by month open on a tap, are renamed after a long press and deleted
 * once the dialog confirms it.
 */
@Composable
fun FileListBody(state: FileListState, fileState: FileSettings, onEvent: (ChangeSource) -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        when (state) {
            FileListState.LOADING -> CircularProgressIndicator()
            // A null error shows as empty text rather than removing the Text.
            FileListState.ERROR -> Text(fileState.error ?: "")
            FileListState.EMPTY -> Text(fileState.loadingMessage)
            FileListState.FILES -> FileList(
                fileState.files,
                fileState.loadedFile,
                { onEvent(EditorAction.FileAction.RequestOpenFile(it)) },
                { onEvent(EditorAction.FileAction.RequestDelete(it)) },
                { onEvent(EditorAction.FileAction.RequestRename(it)) },
            )
        }
    }
    // Read once into a local so the null check and the dialog text use the same value.
    val target = fileState.deleteTarget
    // The dialog needs all three at once: the list is shown, the flag is set and a target exists.
    if (state == FileListState.FILES && fileState.showDeleteDialog && target != null) {
        AlertDialog(
            onDismissRequest = { onEvent(EditorAction.FileAction.CancelDelete) },
            title = { Text("删除文件") },
            text = { Text("确定删除“${target.name}”？") },
            confirmButton = { TextButton({ onEvent(EditorAction.FileAction.ConfirmDelete) }) { Text("删除") } },
            dismissButton = { TextButton({ onEvent(EditorAction.FileAction.CancelDelete) }) { Text("取消") } },
        )
    }
}

@Composable
fun RenameFileDialog(name: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // Keyed on name: a different name resets the field to it, while recompositions with the same
    // name keep the user's edits.
    val newName = remember(name) { mutableStateOf(name) }
    // Confirm stays disabled while the text is blank or whitespace, so onConfirm never receives
    // such a name.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("重命名") },
        text = { TextField(newName.value, { newName.value = it }, singleLine = true) },
        confirmButton = { TextButton({ onConfirm(newName.value) }, enabled = newName.value.isNotBlank()) { Text("确定") } },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
    )
}
