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
