/*
 * Plain record of a drawing file's name, relative path, times and byte size.
 */
package unnamed

data class FileInfoSnapshot(
    val fileName: String,
    val relativePath: String,
    val createdAt: Long,
    val modifiedAt: Long,
    val fileSize: Long
)
