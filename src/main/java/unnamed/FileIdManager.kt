package unnamed

/**
 * Holds the row id of the drawing open in the editor; null until it is saved or opened.
 */
class FileIdManager {
    @Volatile
    private var fileId: Long? = null

    fun currentFileId(): Long? = fileId

    fun isCurrentFile(id: Long?): Boolean = id != null && id == fileId

    fun update(id: Long?) {
        fileId = id
    }
}
