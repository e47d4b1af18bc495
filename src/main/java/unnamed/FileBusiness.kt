package unnamed

/**
 * The home screen's file side (BusinessContainer.file): the saved drawings and the id of the one
 * open in the editor.
 */
class FileBusiness(
    val fileIdProvider: FileIdManager,
    val fileRepository: DatabaseFileRepository
) {
    /** The saved content of the open drawing; null when it has never been saved. */
    suspend fun readContent(): String? {
        val fileId = fileIdProvider.currentFileId() ?: return null
        return fileRepository.loadFile(fileId.toString()).getOrThrow()
    }

    /** The saved drawings that are not deleted, newest first. */
    suspend fun getAllocatedFiles(): List<Board> = fileRepository.listFiles().getOrThrow()
}

/** Opens a saved drawing in the engine and makes it the open file; false when there is none or it can't be read. */
suspend fun openFileInBackground(file: Board?, business: FileBusiness): Boolean {
    if (file == null) return false
    val content = business.fileRepository.loadFile(file.id).getOrNull() ?: return false
    DoodleBoardManager.getInstance().loadBoardAsync(content)
    business.fileIdProvider.update(file.id.toLongOrNull())
    return true
}
