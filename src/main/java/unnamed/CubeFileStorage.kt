/*
 * Stores cube files under an app-private folder and replaces them through a journaled
 * stage-and-swap protocol recorded in a database table. writeStaged syncs new bytes to a temp
 * file, records a STAGED row and returns a StageHandle. commit records PREPARED with a backup
 * path, moves any existing target to that backup, moves the temp file into place and records
 * COMMITTED. finalizeTo relocates the result, moves the backup to trash and deletes the row.
 * ensureStageRecovery runs once per DAO across all instances before the first staged write and
 * settles rows left in any state, and a process-wide mutex serializes recovery and the handle
 * methods that take it.
 */
package unnamed

import android.content.Context
import com.tool.doodle.data.database.dao.CubeStageDao
import com.tool.doodle.data.database.entity.CubeStageEntity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * stageDao may be null: ensureStageRecovery then does nothing and writeStaged throws
 * IllegalStateException, while reads and path helpers still work.
 */
class CubeFileStorage(
    appContext: Context,
    private val stageDao: CubeStageDao?
) {

    /**
     * Keeps the application context instead of the passed one, so the storage never keeps a
     * shorter-lived context such as an Activity alive.
     */
    private val context: Context = appContext.applicationContext
    /**
     * Every folder is a lazy File under filesDir/cube_storage; the init block forces each one and
     * creates it on disk.
     */
    val rootDir: File by lazy {
        File(context.filesDir, "cube_storage")
    }

    private val boardsDir: File by lazy {
        File(rootDir, "boards")
    }

    /**
     * Receives trash_<uuid>.bak files from finalizeTo; nothing in this class deletes them.
     */
    val trashDir: File by lazy {
        File(rootDir, "trash")
    }

    /**
     * Holds stage_<uuid>.tmp files from writeStaged until commit renames them onto their target.
     */
    val tmpDir: File by lazy {
        File(rootDir, "tmp")
    }

    /**
     * Holds backup_<uuid>.bak copies of overwritten targets between commit and finalizeTo,
     * rollback or recovery.
     */
    private val backupDir: File by lazy {
        File(rootDir, "backup")
    }

    init {
        // Create the storage directories up front so failures are surfaced early.
        ensureDirectory(rootDir)
        ensureDirectory(boardsDir)
        ensureDirectory(trashDir)
        ensureDirectory(tmpDir)
        ensureDirectory(backupDir)
    }

    /**
     * Best-effort delete used by recovery and rollback: a null, blank or already-missing path is a
     * no-op, and a failed delete is only reported to AnalyticsTracker, never thrown.
     */
    private fun deleteTempFile(path: String?) {
        if (path.isNullOrBlank()) return
        val file = File(path)
        if (file.exists()) {
            val deleted = file.delete()
            if (!deleted) {
                AnalyticsTracker.track(
                    event = "cube_stage_temp_delete_failed",
                    fields = arrayOf("path" to path)
                )
            }
        }
    }

    /**
     * Puts the backup recorded in entity back at its target path without ever throwing: a missing
     * backup path or file is reported and the target is left as is, and a target that cannot be
     * deleted is reported before the rename is still tried, whose failure is also only reported.
     * Callers delete the row afterwards regardless.
     */
    private fun restoreFromBackup(entity: CubeStageEntity) {
        val destination = resolveFile(entity.relativePath)
        val backupPath = entity.backupPath
        if (backupPath.isNullOrBlank()) {
            AnalyticsTracker.track(
                event = "cube_stage_backup_missing",
                fields = arrayOf("stageId" to entity.id)
            )
            return
        }
        val backupFile = File(backupPath)
        if (!backupFile.exists()) {
            AnalyticsTracker.track(
                event = "cube_stage_backup_not_found",
                fields = arrayOf("path" to backupPath)
            )
            return
        }
        if (destination.exists() && !destination.delete()) {
            AnalyticsTracker.track(
                event = "cube_stage_target_delete_failed",
                fields = arrayOf("path" to destination.absolutePath)
            )
        }
        if (!backupFile.renameTo(destination)) {
            AnalyticsTracker.track(
                event = "cube_stage_backup_restore_failed",
                fields = arrayOf(
                    "stageId" to entity.id,
                    "backup" to backupPath
                )
            )
        }
    }

    /**
     * Reports one recovery outcome with the stage id and its relative path.
     */
    private fun logRecovery(event: String, entity: CubeStageEntity) {
        AnalyticsTracker.track(
            event = event,
            fields = arrayOf(
                "stageId" to entity.id,
                "relativePath" to entity.relativePath
            )
        )
    }

    /**
     * Runs the recovery pass at most once per DAO object for the whole process, since recoveredDao
     * lives in the companion; passing a different DAO object triggers a new pass.
     */
    suspend fun ensureStageRecovery() {
        // With no stageDao, nothing is recovered.
        if (stageDao == null || recoveredDao === stageDao) return
        mutex.withLock {
            if (recoveredDao === stageDao) return@withLock
            recoverDanglingStagesInternal()
            // Set only after the pass finishes, so if recovery throws, the next call tries again.
            recoveredDao = stageDao
        }
    }

    /**
     * Each row returned by getAll is settled according to its state and then deleted.
     */
    private suspend fun recoverDanglingStagesInternal() {
        val dao = stageDao ?: return
        val entries = dao.getAll()
        if (entries.isEmpty()) return
        // getAll runs on the caller's context; file moves and per-row deletes run on
        // Dispatchers.IO.
        withContext(Dispatchers.IO) {
            entries.forEach { entity ->
                // Unknown state strings map to null and fall through to the generic cleanup.
                val state = CubeStageState.values().firstOrNull { it.value == entity.state }
                when (state) {
                    CubeStageState.STAGED -> {
                        // staged: remove temp file if present
                        deleteTempFile(entity.tempPath)
                        dao.deleteById(entity.id)
                        logRecovery("cube_stage_recovered_staged", entity)
                    }
                    // Commit recorded PREPARED before moving the old target, so putting the backup
                    // back returns the target to its pre-commit content whenever that backup
                    // exists.
                    CubeStageState.PREPARED -> {
                        restoreFromBackup(entity)
                        dao.deleteById(entity.id)
                        logRecovery("cube_stage_recovered_prepared", entity)
                    }
                    // The new file is already in place, so only the leftover backup is removed; a
                    // failed delete here is ignored.
                    CubeStageState.COMMITTED -> {
                        entity.backupPath?.let { path ->
                            val file = File(path)
                            file.delete()
                        }
                        dao.deleteById(entity.id)
                        logRecovery("cube_stage_recovered_committed", entity)
                    }
                    null -> {
                        deleteTempFile(entity.tempPath)
                        dao.deleteById(entity.id)
                        logRecovery("cube_stage_recovered_unknown", entity)
                    }
                }
            }
        }
    }

    /**
     * Read the content of a cube file located at [relativePath].
     *
     * @throws IOException if the file does not exist.
     */
    @Throws(IOException::class)
    fun readCubeFile(relativePath: String): String {
        val file = resolveFile(relativePath)
        if (!file.exists()) {
            throw IOException("Cube file not found: $relativePath")
        }
        // Reads the whole file into memory as UTF-8.
        return file.readText(Charsets.UTF_8)
    }

    /**
     * Resolve the absolute [File] for [relativePath] under the cube storage root.
     */
    fun resolveFile(relativePath: String): File {
        // Trims and drops one leading slash, then resolves against rootDir: " /boards/a.cube "
        // becomes rootDir/boards/a.cube.
        val sanitized = relativePath.trim().removePrefix("/")
        return File(rootDir, sanitized)
    }

    /**
     * Recovery runs first, so rows left from an earlier run are settled before this stage's row is
     * added.
     */
    suspend fun writeStaged(
        relativePath: String,
        content: ByteArray
    ): StageHandle {
        val dao = stageDao ?: throw IllegalStateException("CubeStageDao is required for staged writes")
        return withContext(Dispatchers.IO) {
            ensureStageRecovery()
            val tempFile = File(tmpDir, "stage_${UUID.randomUUID()}.tmp")
            // The bytes are flushed and fsynced before the row is inserted, so a STAGED row points
            // at a temp file whose content was already synced.
            FileOutputStream(tempFile).use { output ->
                output.write(content)
                output.fd.sync()
            }
            // Each stage gets its own random id, separate from the temp file's UUID.
            val entity = CubeStageEntity(
                id = UUID.randomUUID().toString(),
                relativePath = relativePath,
                tempPath = tempFile.absolutePath,
                backupPath = null,
                state = CubeStageState.STAGED.value,
                updatedAt = System.currentTimeMillis()
            )
            dao.insert(entity)
            StageHandle(entity)
        }
    }

    /**
     * Inner so it reaches the storage's DAO, folders and resolveFile. entity mirrors the database
     * row: each method that updates the row replaces entity with the written copy, so later state
     * checks read what was persisted.
     */
    inner class StageHandle internal constructor(
        private var entity: CubeStageEntity
    ) {

        /**
         * Checks that the staged bytes are still on disk before the caller records the path.
         */
        fun prepare() {
            if (!File(entity.tempPath).exists()) {
                throw IOException("Temporary stage file missing: ${entity.tempPath}")
            }
        }

        /**
         * Undoes this stage after a failure: the temp file goes, a moved-away target comes back from
         * its backup, and the row is removed.
         */
        suspend fun rollback() {
            val dao = stageDao ?: throw IllegalStateException("CubeStageDao not attached")
            withContext(Dispatchers.IO) {
                mutex.withLock {
                    deleteTempFile(entity.tempPath)
                    // A STAGED row never moved the target, so only later states may have a backup
                    // to put back.
                    if (entity.state != CubeStageState.STAGED.value) restoreFromBackup(entity)
                    dao.deleteById(entity.id)
                }
            }
        }

        suspend fun commit() {
            val dao = stageDao ?: throw IllegalStateException("CubeStageDao not attached")
            withContext(Dispatchers.IO) {
                mutex.withLock {
                    // A committed handle cannot commit again; a second call throws instead of
                    // swapping twice.
                    if (entity.state == CubeStageState.COMMITTED.value) {
                        throw IOException("Stage already committed: ${entity.id}")
                    }
                    val tempFile = File(entity.tempPath)
                    if (!tempFile.exists()) {
                        throw IOException("Temporary stage file missing: ${entity.tempPath}")
                    }
                    val targetFile = resolveFile(entity.relativePath)
                    // Creates missing parent folders, such as boards/, before anything is renamed
                    // into them.
                    targetFile.parentFile?.let { ensureDirectory(it) }
                    val backupFile = File(backupDir, "backup_${UUID.randomUUID()}.bak")
                    val entityPrepared = entity.copy(
                        backupPath = backupFile.absolutePath,
                        state = CubeStageState.PREPARED.value,
                        updatedAt = System.currentTimeMillis()
                    )
                    // PREPARED and the backup path are persisted before the target moves, so if
                    // the process dies after the rename, recovery finds the backup path and
                    // restores it.
                    dao.update(entityPrepared)
                    entity = entityPrepared

                    // A missing target is accepted: no backup file is created, and a later restore
                    // only reports backup_not_found.
                    if (targetFile.exists() && !targetFile.renameTo(backupFile)) {
                        throw IOException("Failed to move existing file to backup: ${targetFile.absolutePath}")
                    }
                    // If this fails, the row stays PREPARED with the old content in the backup;
                    // rollback or recovery puts it back.
                    if (!tempFile.renameTo(targetFile)) {
                        throw IOException("Failed to move staged file into place: ${targetFile.absolutePath}")
                    }
                    val entityCommitted = entity.copy(
                        state = CubeStageState.COMMITTED.value,
                        updatedAt = System.currentTimeMillis()
                    )
                    // COMMITTED is written only after the new file is at the target, so recovering
                    // a COMMITTED row just drops the backup.
                    dao.update(entityCommitted)
                    entity = entityCommitted
                }
            }
        }

        /**
         * Writes only the state string and timestamp through updateState, without taking the mutex
         * or switching to Dispatchers.IO, then reports the change.
         */
        suspend fun markCommittedInTransaction() {
            val dao = stageDao ?: throw IllegalStateException("CubeStageDao not attached")
            val updated = entity.copy(
                state = "committed_pending",
                updatedAt = System.currentTimeMillis()
            )
            dao.updateState(entity.id, updated.state, updated.updatedAt)
            entity = updated
            AnalyticsTracker.track(
                event = "cube_stage_mark_committed",
                fields = arrayOf(
                    "stageId" to entity.id,
                    "relativePath" to entity.relativePath
                )
            )
        }

        suspend fun finalizeTo(targetRelativePath: String) {
            val dao = stageDao ?: throw IllegalStateException("CubeStageDao not attached")
            withContext(Dispatchers.IO) {
                mutex.withLock {
                    // Only a handle whose commit succeeded on this object passes this check.
                    if (entity.state != CubeStageState.COMMITTED.value) {
                        throw IOException("Cannot finalize stage before commit: ${entity.id}")
                    }
                    val target = resolveFile(targetRelativePath)
                    target.parentFile?.let { ensureDirectory(it) }
                    val committedFile = resolveFile(entity.relativePath)
                    // Skips the move when both paths resolve to the same file; otherwise the
                    // committed file is renamed to the new path.
                    if (committedFile != target && !committedFile.renameTo(target)) {
                        throw IOException("Failed to move committed file to target: ${target.absolutePath}")
                    }
                    // The backup is moved to trash rather than deleted; a backup path with no file
                    // behind it, as after committing over nothing, is accepted.
                    val backupPath = entity.backupPath ?: throw IOException("Backup path missing for stage: ${entity.id}")
                    val backupFile = File(backupPath)
                    val trashFile = File(trashDir, "trash_${UUID.randomUUID()}.bak")
                    if (backupFile.exists() && !backupFile.renameTo(trashFile)) {
                        throw IOException("Failed to move backup to trash: $backupPath")
                    }
                    // Deleting the row ends the stage, so recovery will not see it.
                    dao.deleteById(entity.id)
                }
            }
        }
    }

    companion object {
        /**
         * One lock and one recovery pass per database for every instance in the process, so an
         * instance created later cannot recover (delete) a stage another instance has in flight.
         */
        private val mutex = Mutex()

        /**
         * Identity of the last DAO that completed recovery; volatile so the unlocked check in
         * ensureStageRecovery sees writes made under the mutex on other threads.
         */
        @Volatile
        private var recoveredDao: CubeStageDao? = null

        /**
         * Returns quietly if the directory exists or appears between mkdirs and the recheck, for
         * example when another thread created it; throws IOException only if it is still absent.
         */
        fun ensureDirectory(directory: File) {
            if (directory.exists()) return
            if (!directory.mkdirs() && !directory.exists()) {
                throw IOException("Failed to create directory: ${directory.absolutePath}")
            }
        }

        private val whitespaceRegex = Regex("\\s+")
        /**
         * Keeps lowercase letters, digits, dot, underscore, at sign and hyphen; whitespace becomes
         * underscores first so it survives this filter.
         */
        private val unsafeCharsRegex = Regex("[^a-z0-9._@-]")

        /**
         * Example: "  My Board #1 " becomes "my_board_1" and returns "boards/my_board_1.cube".
         * Lowercasing is locale-independent.
         */
        fun toBoardPath(rawName: String): String {
            val trimmed = rawName.trim()
            val normalized = trimmed.lowercase(Locale.ROOT)
                .replace(whitespaceRegex, "_")
                .replace(unsafeCharsRegex, "")
            // Truncates to 120 characters before the suffix is added; a name stripped to nothing,
            // such as "###", falls back to "cube_file" and gives "boards/cube_file.cube".
            val base = normalized.take(120).ifEmpty { "cube_file" }
            // A name already ending in .cube, such as "map.cube", gets no second suffix.
            val fileName = if (base.endsWith(".cube")) base else "$base.cube"
            return "boards/$fileName"
        }
    }
}
