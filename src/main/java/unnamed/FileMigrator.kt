/*
 * Moves boards listed by the DoodleFileManager config into the Room database and the staged
 * CubeFileStorage. Each file is handled in turn: read, hash its extracted SDK data, skip it if the
 * database already holds that hash, parse its metadata, insert a row, stage the bytes under a key
 * built from the name and row id, then record the path and commit. A failure in one file is
 * counted and the loop moves on. migrateAll wraps migrate in a companion-level Mutex, so all
 * instances share one lock, and thumbnail cache cleanup runs after the loop.
 */
package unnamed

import android.content.Context
import androidx.room.withTransaction
import com.tool.baselib.BaseApplication
import com.tool.doodle.data.database.DoodleDatabase
import com.tool.doodle.data.database.entity.FileEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class FileMigrator(
    baseApp: BaseApplication,
) {

    data class MigrationResult(
        val totalCount: Int,
        val successCount: Int,
        val failedCount: Int,
        val skippedCount: Int,
        val failedFiles: List<String>
    )
    
    internal val context: Context = baseApp
    private val database = DoodleDatabase.getDatabase(baseApp.applicationContext)
    internal val fileDao = database.fileDao()
    private val fileCache = CubeFileStorage(baseApp.applicationContext, database.cubeStageDao())
    private val appConfig = DoodleFileManager(baseApp)
    private val sdkParser = DoodleParser()

    /**
     * Read lazily, so the package manager is queried only when a parsed file carries no appVersion
     * of its own.
     */
    private val defaultAppVersion by lazy {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        info.versionName
    }

    /**
     * True as soon as the config lists at least one old file, whether or not that file would later
     * migrate.
     */
    fun needsMigration(): Boolean = appConfig.list().isNotEmpty()

    /**
     * tryLock does not wait, so a second caller at once gets an all-zero result instead of queuing
     * behind the running migration.
     */
    suspend fun migrateAll(): MigrationResult = withContext(Dispatchers.IO) {
        // 此迁移最多由一个线程同时运行
        if (migrationLock.tryLock()) {
            try {
                migrate()
            } finally {
                // 释放获得的锁
                migrationLock.unlock()
            }
        } else {
            // Another migration is already in progress.
            MigrationResult(0, 0, 0, 0, emptyList())
        }
    }

    /**
     * Takes no lock itself; only migrateAll guards it against running twice at once.
     */
    suspend fun migrate(): MigrationResult {
        var successCount = 0
        var failedCount = 0
        var skippedCount = 0
        val failedFiles = mutableListOf<String>()

        try {
            // Stage recovery runs before the list is read, so leftovers from an earlier run are
            // handled before any new stage is written.
            fileCache.ensureStageRecovery()

            val oldFiles = appConfig.list()
            if (oldFiles.isEmpty()) return MigrationResult(0, 0, 0, 0, emptyList())

            // Maps each content hash to the number of rows that already store it.
            val hashStats = fileDao.getContentHashStats().associate { it.contentHash to it.count }
            val hashSeen = mutableMapOf<String, Int>()

            for (doodleFile in oldFiles) {
                try {
                    val filePath = doodleFile.filePath
                    val fileUuid = doodleFile.fileUuid
                    val fileName = doodleFile.fileName ?: "未命名"

                    if (fileUuid.isNullOrEmpty()) {
                        failedFiles.add(filePath)
                        failedCount++
                        continue
                    }

                    val content = FileUtils.readFile(filePath)
                    if (content.isNullOrEmpty()) {
                        failedFiles.add(filePath)
                        failedCount++
                        continue
                    }

                    // The hash covers only the extracted SDK data, so two files that differ only
                    // outside it count as duplicates.
                    val sdkContentForHash = sdkParser.extractSdkData(content)
                    val contentHash = try {
                        Sha256Hasher.sha256Hex(sdkContentForHash)
                    } catch (e: Exception) {
                        failedFiles.add(filePath)
                        failedCount++
                        continue
                    }
                    // Example: if the database holds two rows with hash H, the first two old files
                    // with H are deleted and skipped, and a third one is migrated.
                    val seen = hashSeen[contentHash] ?: 0
                    val expected = hashStats[contentHash] ?: 0
                    if (seen < expected) {
                        hashSeen[contentHash] = seen + 1
                        deleteFile(filePath)
                        skippedCount++
                        continue
                    }

                    val info = sdkParser.parse(content, filePath)
                    if (info == null) {
                        failedFiles.add(filePath)
                        failedCount++
                        continue
                    }

                    // 画板纯原始 SDK 内容
                    val sdkContent = sdkContentForHash

                    // The recorded size is the UTF-8 length of the SDK content, not the size of
                    // the original file on disk.
                    val bytes = sdkContent.toByteArray(Charsets.UTF_8)
                    val fileSize = bytes.size.toLong()
                    val appVersion = info.appVersion ?: defaultAppVersion
                    val createdAt = info.fileTime

                    // The entity is built with id 0L; the id returned by insert is the one used
                    // for the key and for any cleanup.
                    val entity = FileEntity(
                        0L,
                        fileName,
                        "",
                        "",
                        info.backgroundColor,
                        info.pageCount,
                        info.currentPageIndex,
                        fileSize,
                        info.version,
                        appVersion,
                        createdAt,
                        createdAt,
                        false,
                        null,
                        contentHash = contentHash
                    )

                    // The row is inserted first because the storage key needs its generated id.
                    val id = fileDao.insert(entity)
                    val initialKey = try {
                        buildCacheKey(fileName, id)
                    } catch (e: Exception) {
                        // If the key cannot be built, the new row is removed so that no row exists
                        // without stored content.
                        fileDao.hardDelete(id)
                        throw e
                    }
                    val stage = try {
                        fileCache.writeStaged(initialKey, bytes)
                    } catch (e: Exception) {
                        fileDao.hardDelete(id)
                        throw e
                    }
                    // The order is: check the staged file, then record the path, then commit the
                    // stage. Any failure undoes both the stage and the row, and the rethrow sends
                    // the file to the outer per-file failure count.
                    try {
                        withContext(Dispatchers.IO) {
                            stage.prepare()
                        }
                        database.withTransaction {
                            fileDao.updateDataPath(id, initialKey)
                        }
                        stage.commit()
                        stage.finalizeTo(initialKey)
                    } catch (e: Exception) {
                        // Roll back the staged content and the inserted row, then count the file as failed
                        stage.rollback()
                        fileDao.hardDelete(id)
                        throw e
                    }
                    // Counts this hash as seen, so a later duplicate of it is still migrated only
                    // if the database count says so.
                    hashSeen[contentHash] = seen + 1
                    // The old file is removed only after the stage has been committed and
                    // finalized.
                    deleteFile(filePath)
                    successCount++
                } catch (e: Exception) {
                    // Catches the rethrown errors from the staging steps and any other error, so
                    // one bad file does not stop the loop.
                    failedFiles.add(doodleFile.filePath ?: "unknown")
                    failedCount++
                }
            }

            if (failedFiles.isNotEmpty()) {
                failedFiles.joinToString()
            }

            // Runs even when some files failed.
            runMigration()

            // totalCount covers every listed file, so it equals success, failed and skipped counts
            // added together.
            return MigrationResult(
                totalCount = oldFiles.size,
                successCount = successCount,
                failedCount = failedCount,
                skippedCount = skippedCount,
                failedFiles = failedFiles
            )
        } catch (e: Exception) {
            throw e
        }
    }

    suspend fun runMigration() {
        withContext(Dispatchers.IO) {
            clearOldThumbnailCache()
        }
    }

    /**
     * Build the storage key for a migrated board. Format: "fileName@@id".
     *
     * @param fileName board name (a generated name is used when blank)
     * @param id       row id of the inserted file entity
     */
    private fun buildCacheKey(fileName: String, id: Long): String {
        // A blank name is swapped for a generated one only in the key; the entity keeps the
        // original name. Example: "Sketch" with id 42 gives "Sketch@@42" before toBoardPath.
        val safeName = fileName.ifBlank { appConfig.generateNextFileName() }
        return CubeFileStorage.toBoardPath("$safeName@@$id")
    }

    companion object {
        // Best-effort delete: walk-and-remove on directories, single-file delete
        // otherwise. Returns true on success or already-gone.
        private fun deleteFile(path: String): Boolean {
            return try {
                val file = File(path)
                // A path that is already gone counts as success.
                if (!file.exists()) true
                else {
                    if (file.isDirectory) {
                        FileUtils.deleteDirectory(file.path)
                    } else {
                        file.delete()
                    }
                    // The result reflects whether the path is gone afterwards, not what the delete
                    // call returned.
                    !file.exists()
                }
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Created unlocked and shared by every FileMigrator instance through the companion object.
         */
        val migrationLock: Mutex = Mutex(false)
    }
}
