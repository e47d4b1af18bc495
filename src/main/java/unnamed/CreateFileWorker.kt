/*
 * Saves note content as a file record and returns it as a Board inside a Result. It inserts a new
 * record when no current id is given or that id's row is missing, and updates the row otherwise.
 * Stage recovery runs first, and analytics events mark the start, success or failure. Any
 * Exception becomes Result.failure instead of propagating.
 */
package unnamed

import kotlin.Result

suspend fun createFileWorker(
    repository: DatabaseFileRepository,
    currentFileId: Long?,
    fileName: String?,
    content: String,
    noteWidth: Int,
    noteHeight: Int,
    language: Int
): Result<Board> {
    repository.fileStorage.ensureStageRecovery()
    val mode = if (currentFileId == null) "insert" else "update"
    AnalyticsTracker.track(
        "file_save_start",
        "mode" to mode,
        "fileName" to (fileName ?: ""),
        "currentFileId" to (currentFileId ?: "new")
    )
    return try {
        val now = System.currentTimeMillis()
        // The name is chosen in order: a non-empty argument wins, a new file gets a generated
        // name, and an update keeps the stored name or generates one if the row is gone; e.g. an
        // empty name with id 7 reuses row 7's name.
        val finalFileName = when {
            !fileName.isNullOrEmpty() -> fileName
            currentFileId == null -> repository.generateFileName()
            else -> repository.fileDao.getFileById(currentFileId)?.fileName ?: repository.generateFileName()
        }
        val contentBytes = content.toByteArray(Charsets.UTF_8)
        val fileSize = contentBytes.size.toLong()
        // A hashing failure stores an empty checksum instead of failing the save.
        val checksum = runCatching { Sha256Hasher.sha256Hex(content) }.getOrDefault("")

        val entity = if (currentFileId == null) {
            repository.insertAndStage(finalFileName, noteWidth, noteHeight, language, fileSize, now, checksum, content, contentBytes)
        } else {
            // The row is read again here, so an id whose row has vanished is saved by insert while
            // the tracked mode still says "update".
            val current = repository.fileDao.getFileById(currentFileId)
            if (current == null) {
                repository.insertAndStage(finalFileName, noteWidth, noteHeight, language, fileSize, now, checksum, content, contentBytes)
            } else {
                repository.updatePathsAndStage(current, finalFileName, noteWidth, noteHeight, language, fileSize, now, checksum, content, contentBytes)
            }
        }
        AnalyticsTracker.track(
            "file_save_success",
            "mode" to mode,
            "fileId" to entity.id,
            "dataPath" to entity.dataPath
        )
        // toDto is an extension resolved in the repository's scope, which is why the call is
        // wrapped in with(repository).
        Result.success(with(repository) { entity.toDto() })
    } catch (e: Exception) {
        AnalyticsTracker.track(
            "file_save_failed",
            "mode" to mode,
            "currentFileId" to (currentFileId ?: "new")
        )
        Result.failure(e)
    }
}
