/*
 * Immutable state of the file panel: listed files, loading and error text, the open file and its
 * metadata, and the delete, rename and selection targets.
 */
package unnamed

data class FileSettings(
    val files: List<Board> = emptyList(),
    val isLoading: Boolean = false,
    val loadingMessage: String = "",
    val error: String? = null,
    val loadedFile: Board? = null,
    val fileMetadata: FileInfoSnapshot? = null,
    val isFileOpen: Boolean = false,
    val isReadOnly: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val deleteTarget: Board? = null,
    val showRenameDialog: Boolean = false,
    val renameTarget: Board? = null,
    val selectionMode: Boolean = false,
    val selectedItems: List<Board> = emptyList()
)
