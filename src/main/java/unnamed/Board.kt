package unnamed

/**
 * A saved drawing as the file list and the editor see it; id is the doodle_files row id as text.
 */
data class Board(
    val id: String,
    val name: String,
    val createdAt: Long,
    val modifiedAt: Long,
    val backgroundColor: Int,
    val pages: Int,
    val currentPageIndex: Int,
    val size: Long,
    val version: Int,
    val path: String = ""
) {
    val sizeBytes: Long get() = size
    val lastModified: Long get() = modifiedAt
    /** The file list's key for the row. */
    val uri: String get() = id

    companion object {
        fun renamed(oldFile: Board, newName: String): Board = oldFile.copy(name = newName)
    }
}
