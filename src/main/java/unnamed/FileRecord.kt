package unnamed

/**
 * One row of FileDao.getContentHashStats: a content hash and how many live files carry it.
 */
data class FileRecord(
    val contentHash: String?,
    val count: Int
)
