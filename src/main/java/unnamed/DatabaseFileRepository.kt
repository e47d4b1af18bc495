/*
 * Stores drawing boards as database rows plus data files on disk, and maps rows to Board results.
 * saveBoard picks insertAndStage or updatePathsAndStage. Both write the bytes to a staged file,
 * update the row in a Room transaction, and then commit and finalize the stage, rolling the stage
 * back on failure. Deleting moves the data file into the trash directory under its bare file name,
 * and restoreFile and cleanupExpiredDeletes look it up there by that same name. Public operations
 * run on Dispatchers.IO and turn exceptions into Result.failure, while the internal staging
 * helpers rethrow.
 */
package unnamed

import android.content.Context
import kotlin.Result
import com.tool.doodle.data.database.DoodleDatabase
import com.tool.doodle.data.database.entity.FileEntity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import androidx.room.withTransaction

/**
 * 文件仓库实现类
 */
class DatabaseFileRepository(context: Context) : FileRepository {

    /**
     * Both the database and the storage get the application context, and the context passed in is
     * not kept as a property.
     */
    private val database: DoodleDatabase = DoodleDatabase.getDatabase(context.applicationContext)
    internal val fileDao = database.fileDao()
    private val cubeStageDao = database.cubeStageDao()
    /**
     * The storage shares the stage DAO from the same database, and every dataPath below is
     * relative and resolved through it.
     */
    internal val fileStorage = CubeFileStorage(context.applicationContext, cubeStageDao)

    /**
     * Maps fields positionally and turns the numeric id into a string. Unlike listFiles, it also
     * passes dataPath.
     */
    internal fun FileEntity.toDto(): Board {
        return Board(
            id.toString(),
            fileName,
            createdAt,
            updatedAt,
            backgroundColor,
            pageCount,
            currentPageIndex,
            fileSize,
            version,
            dataPath
        )
    }

    /**
     * Inserts a placeholder row to obtain an id, derives the data path from that id, stages the
     * bytes and then updates the row. It returns the row read back, or the in-memory copy if that
     * read gives null.
     */
    internal suspend fun insertAndStage(
        fileName: String,
        backgroundColor: Int,
        pageCount: Int,
        currentPageIndex: Int,
        fileSize: Long,
        now: Long,
        contentHash: String,
        drawingData: String,
        data: ByteArray
    ): FileEntity {
        // The id 0 lets the DAO assign one. The copy below later sets isDeleted to false and
        // deletedAt to null, so the row is only made live once its data is staged.
        val baseOld = FileEntity(
            0L,
            fileName,
            "",
            "",
            backgroundColor,
            pageCount,
            currentPageIndex,
            fileSize,
            1,
            "2.1.1",
            now,
            now,
            true,
            now,
            contentHash = contentHash
        )

        // 先插入记录以取得 ID，再据此生成数据文件路径并暂存数据
        val id = fileDao.insert(baseOld)
        // For example, name "sketch" and id 42 give toBoardPath("sketch@@42"). The id suffix keeps
        // two boards with the same name on different paths.
        val dataPath = resolveRelativePath(fileName, id)
        AnalyticsTracker.track("repo_insert_stage", "fileId" to id, "relativePath" to dataPath, "bytes" to data.size)
        val staged = fileStorage.writeStaged(dataPath, data)

        // 之后任一步失败：处理暂存文件、删除刚插入的记录并重新抛出异常
        try {
            // The steps run in a fixed order: prepare, then the row update, then commit and
            // finalizeTo. The stage is committed only after the database write has succeeded.
            staged.prepare()
            // drawingData keeps the drawing inline only when no data path exists; otherwise the
            // bytes live in the staged file and the column stays empty. The row becomes live here.
            val updated = baseOld.copy(
                id = id,
                drawingData = if (dataPath.isBlank()) drawingData else "",
                dataPath = dataPath,
                createdAt = now,
                updatedAt = now,
                isDeleted = false,
                deletedAt = null
            )

            // If the update throws, control reaches the catch while the stage is still
            // uncommitted, so it can be rolled back.
            database.withTransaction { fileDao.update(updated) }
            staged.commit()
            staged.finalizeTo(dataPath)
            AnalyticsTracker.track("repo_insert_success", "fileId" to id, "relativePath" to dataPath)
            // The row is re-read so the caller gets what the database holds after the update.
            return fileDao.getFileById(id) ?: updated
        } catch (e: Exception) {
            // A failure after the insert removes the new row again, so a failed save leaves no row
            // behind. The stage is rolled back, and the exception is rethrown to the caller.
            staged.rollback()
            fileDao.hardDelete(id)
            throw e
        }
    }

    /**
     * Rewrites the data file at the row's existing path, so a rename through here does not move
     * the file. A row with no path gets one from the new name and its id, and keeps it on later
     * saves.
     */
    internal suspend fun updatePathsAndStage(
        oldEntity: FileEntity,
        fileName: String,
        backgroundColor: Int,
        pageCount: Int,
        currentPageIndex: Int,
        fileSize: Long,
        updatedAt: Long,
        contentHash: String,
        drawingData: String,
        data: ByteArray
    ): FileEntity {
        // For example, a blank dataPath with fileName "sketch" and id 7 gives
        // toBoardPath("sketch@@7"), while a stored non-blank path is reused unchanged.
        val targetPath = if (!oldEntity.dataPath.isBlank()) oldEntity.dataPath else resolveRelativePath(fileName, oldEntity.id)
        // This flag only feeds the tracking event below.
        val createdNewPath = oldEntity.dataPath.isBlank()
        AnalyticsTracker.track("repo_update_paths", "fileId" to oldEntity.id, "oldPath" to oldEntity.dataPath, "targetPath" to targetPath, "createdNewPath" to createdNewPath)
        AnalyticsTracker.track("repo_update_snapshot_before", *snapshotAttributes(oldEntity))

        // 先暂存数据，事务成功后再提交
        val staged = fileStorage.writeStaged(targetPath, data)
        // Unlike insertAndStage, a failure here keeps the row; only the staged file is rolled back
        // before the exception is rethrown.
        try {
            staged.prepare()
            AnalyticsTracker.track("repo_update_stage", "fileId" to oldEntity.id, "relativePath" to targetPath, "bytes" to data.size)

            // version, createdAt and the deletion fields are carried over from oldEntity, and only
            // the listed fields change.
            val updated = oldEntity.copy(
                fileName = fileName,
                drawingData = if (targetPath.isBlank()) drawingData else "",
                dataPath = targetPath,
                backgroundColor = backgroundColor,
                pageCount = pageCount,
                currentPageIndex = currentPageIndex,
                fileSize = fileSize,
                updatedAt = updatedAt,
                contentHash = contentHash
            )

            database.withTransaction { fileDao.update(updated) }
            staged.commit()
            staged.finalizeTo(targetPath)
            AnalyticsTracker.track("repo_update_snapshot_after", *snapshotAttributes(updated))
            // Unlike insertAndStage, this returns the in-memory copy without re-reading the row.
            return updated
        } catch (e: Exception) {
            staged.rollback()
            throw e
        }
    }

    /**
     * A blank name falls back to generateFileName before the id is appended.
     */
    private fun resolveRelativePath(fileName: String, id: Long): String {
        val base = fileName.ifBlank { generateFileName() }
        return CubeFileStorage.toBoardPath("$base@@$id")
    }

    /**
     * Spread into tracking calls as key/value pairs. The drawing is reported only by its length,
     * not its content.
     */
    private fun snapshotAttributes(file: FileEntity): Array<Pair<String, Any?>> = arrayOf(
        "fileId" to file.id,
        "fileName" to file.fileName,
        "dataPath" to file.dataPath,
        "drawingSize" to file.drawingData.length,
        "fileSize" to file.fileSize,
        "backgroundColor" to file.backgroundColor,
        "pageCount" to file.pageCount,
        "currentPageIndex" to file.currentPageIndex,
        "version" to file.version,
        "isDeleted" to file.isDeleted,
        "createdAt" to file.createdAt,
        "updatedAt" to file.updatedAt,
        "contentHash" to file.contentHash
    )

    /**
     * Numbers names per day: if three stored names already start with today's "yyyyMMdd-" prefix,
     * the result is that prefix followed by 4. The prefix uses the default locale and the current
     * date.
     */
    override fun generateFileName(): String {
        val today = SimpleDateFormat(
            "yyyyMMdd", Locale.getDefault()
        ).format(Date())
        val prefix = "$today-"
        val count = try {
            // runBlocking blocks the calling thread until the DAO query returns, and a failed
            // query counts as 0, giving suffix 1.
            runBlocking {
                fileDao.getAllFileMetas().count { it.fileName.startsWith(prefix) }
            }
        } catch (e: Exception) {
            0
        }
        return "$today-${count + 1}"
    }

    /**
     * 重命名文件
     * @param fileId 文件ID
     * @param newName 新名称
     * @return 重命名后的文件
     */
    override suspend fun renameFile(
        fileId: String,
        newName: String
    ): Result<Board> = withContext(Dispatchers.IO) {
        // A non-numeric id or a missing row returns a failure without throwing. newName is stored
        // as given.
        try {
            val id = fileId.toLongOrNull()
                ?: return@withContext Result.failure(IllegalArgumentException("Invalid file ID: $fileId"))

            val oldFileEntity = fileDao.getFileById(id)
                ?: return@withContext Result.failure(IllegalArgumentException("File not found: $id"))

            val renamed = oldFileEntity.copy(
                fileName = newName,
                updatedAt = System.currentTimeMillis()
            )
            // Only the row changes. dataPath still holds the path derived from the old name.
            fileDao.update(renamed)

            Result.success(renamed.toDto())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 删除文件：记录标记为已删除，数据文件移到回收站目录
     */
    override suspend fun deleteFile(fileId: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val id = fileId.toLongOrNull() ?: return@withContext Result.failure(
                IllegalArgumentException("Invalid file ID: $fileId")
            )
            val oldFile = fileDao.getFileById(id)
                ?: return@withContext Result.failure(IllegalArgumentException("File not found: $id"))

            // The row is marked deleted before the file is moved, so the row stays deleted even if
            // the move below fails.
            fileDao.softDelete(id, System.currentTimeMillis())

            val oldRelPath = oldFile.dataPath
            if (oldRelPath.isNotBlank()) {
                val sourceFile = fileStorage.resolveFile(oldRelPath)
                if (sourceFile.exists()) {
                    val trashDir = fileStorage.trashDir
                    CubeFileStorage.ensureDirectory(trashDir)
                    // The trash is keyed by file name alone, so an existing trash file with the
                    // same name is deleted before the rename.
                    val targetFile = File(trashDir, sourceFile.name)
                    if (targetFile.exists()) targetFile.delete()
                    sourceFile.renameTo(targetFile)
                }
            }
            Result.success(true)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Restores a file deleted to the trash: the row is live again and its data file moves back.
     */
    suspend fun restoreFile(fileId: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val id = fileId.toLongOrNull() ?: return@withContext Result.failure(
                IllegalArgumentException("Invalid file ID: $fileId")
            )
            // Searches all rows, including deleted ones, because a deleted row is what must be
            // found. A live row with this id yields the "not in trash" failure.
            val file = fileDao.getAllFilesIncludingDeleted().firstOrNull { it.id == id && it.isDeleted }
                ?: return@withContext Result.failure(IllegalArgumentException("File not in trash: $id"))
            fileDao.restoreFile(id)
            if (file.dataPath.isNotBlank()) {
                val targetFile = fileStorage.resolveFile(file.dataPath)
                val trashFile = File(fileStorage.trashDir, targetFile.name)
                // The file is moved back only when it is in the trash and nothing occupies the
                // target, so an existing data file is never overwritten.
                if (trashFile.exists() && !targetFile.exists()) trashFile.renameTo(targetFile)
            }
            Result.success(true)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Removes for good the files deleted before expiryTime: their rows and their trash files.
     */
    suspend fun cleanupExpiredDeletes(expiryTime: Long): Result<Int> = withContext(Dispatchers.IO) {
        try {
            // The expired rows are read before the DAO cleanup so their paths are still known
            // afterwards. A null deletedAt counts as Long.MAX_VALUE and never expires.
            val expired = fileDao.getAllFilesIncludingDeleted()
                .filter { it.isDeleted && (it.deletedAt ?: Long.MAX_VALUE) < expiryTime }
            fileDao.cleanupExpiredDeletes(expiryTime)
            expired.filter { it.dataPath.isNotBlank() }.forEach {
                File(fileStorage.trashDir, fileStorage.resolveFile(it.dataPath).name).delete()
            }
            // The count is the size of the list read here, not a value returned by the DAO.
            Result.success(expired.size)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 获取文件列表
     * @return 文件列表
     */
    override suspend fun listFiles(): Result<List<Board>> = withContext(Dispatchers.IO) {
        try {
            // The Board is built from metadata only, without dataPath.
            val files = fileDao.getAllFileMetas().map {
                Board(
                    it.id.toString(),
                    it.fileName,
                    it.createdAt,
                    it.updatedAt,
                    it.backgroundColor,
                    it.pageCount,
                    it.currentPageIndex,
                    it.fileSize,
                    it.version
                )
            }
            Result.success(files)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 保存画板：给出已存在的 fileId 时更新该记录，否则新建记录
     */
    override suspend fun saveBoard(
        fileName: String,
        drawingData: String,
        backgroundColor: Int,
        pageCount: Int,
        currentPageIndex: Int,
        fileId: Long?
    ): Result<Board> = withContext(Dispatchers.IO) {

        try {
            val now = System.currentTimeMillis()
            // toByteArray uses UTF-8, so fileSize counts bytes, not characters. For example, "é"
            // gives 2.
            val data = drawingData.toByteArray()
            // A hashing failure stores an empty hash instead of failing the save.
            val contentHash = runCatching { Sha256Hasher.sha256Hex(drawingData) }.getOrDefault("")
            // A fileId with no matching row gives null, so the save inserts a new row with a new
            // id.
            val existing = fileId?.let { fileDao.getFileById(it) }
            // A blank name keeps the stored file's name, or gets a generated one for a new file.
            val name = fileName.ifBlank { existing?.fileName ?: generateFileName() }
            val file = if (existing != null) {
                updatePathsAndStage(
                    existing,
                    name,
                    backgroundColor,
                    pageCount,
                    currentPageIndex,
                    data.size.toLong(),
                    now,
                    contentHash,
                    drawingData,
                    data
                )
            } else {
                insertAndStage(
                    name,
                    backgroundColor,
                    pageCount,
                    currentPageIndex,
                    data.size.toLong(),
                    now,
                    contentHash,
                    drawingData,
                    data
                )
            }
            Result.success(file.toDto())
        } catch (e: Exception) {
            Result.failure(e)
        }

    }

    override suspend fun loadFile(fileId: String): Result<String> = withContext(Dispatchers.IO) {
        try {
            val id = fileId.toLongOrNull() ?: return@withContext Result.failure(
                IllegalArgumentException("Invalid file ID: $fileId")
            )
            val file = fileDao.getFileById(id)
                ?: return@withContext Result.failure(IllegalArgumentException("File not found: $id"))

            // 没有数据文件路径时，退回到记录内保存的绘图数据
            if (file.dataPath.isBlank()) {
                if (file.drawingData.isNotEmpty()) {
                    AnalyticsTracker.track("repo_load_fallback_no_path", *snapshotAttributes(file))
                    return@withContext Result.success(file.drawingData)
                }
                return@withContext Result.failure(IllegalStateException("File payload missing for id=$id"))
            }

            try {
                // A failed read falls back to the inline drawingData when present. Otherwise the
                // read's own exception is returned.
                Result.success(fileStorage.readCubeFile(file.dataPath))
            } catch (e: Exception) {
                if (file.drawingData.isNotEmpty()) {
                    AnalyticsTracker.track("repo_load_fallback_legacy", *snapshotAttributes(file))
                    Result.success(file.drawingData)
                } else {
                    Result.failure(e)
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getFileById(fileId: String): Result<Board?> = withContext(Dispatchers.IO) {
        try {
            // Unlike the other lookups, a non-numeric id or a missing row is a success with null,
            // not a failure.
            val id = fileId.toLongOrNull() ?: return@withContext Result.success(null)
            val entity = fileDao.getFileById(id) ?: return@withContext Result.success(null)
            Result.success(entity.toDto())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
