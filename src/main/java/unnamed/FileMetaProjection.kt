package unnamed

/** 文件元信息 */
data class FileMetaProjection(
    val id: Long,
    val fileName: String,
    val createdAt: Long,
    val updatedAt: Long,
    val backgroundColor: Int,
    val pageCount: Int,
    val currentPageIndex: Int,
    val fileSize: Long,
    val version: Int
)
