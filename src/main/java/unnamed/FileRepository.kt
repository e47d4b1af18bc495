package unnamed

import kotlin.Result

/**
 * The saved-drawing store that the save, file list and editor use; DatabaseFileRepository keeps it in Room.
 */
interface FileRepository {
    fun generateFileName(): String
    suspend fun renameFile(fileId: String, newName: String): Result<Board>
    suspend fun deleteFile(fileId: String): Result<Boolean>
    suspend fun listFiles(): Result<List<Board>>
    suspend fun saveBoard(
        fileName: String,
        drawingData: String,
        backgroundColor: Int,
        pageCount: Int,
        currentPageIndex: Int,
        fileId: Long?
    ): Result<Board>
    suspend fun loadFile(fileId: String): Result<String>
    suspend fun getFileById(fileId: String): Result<Board?>
}
