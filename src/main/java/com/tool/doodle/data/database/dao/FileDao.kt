/*
 * Room data access for `doodle_files`, with upsert, lookups, soft delete, restore and purge. A
 * soft-deleted row keeps its data but has `deleted_at` set, which hides it from the queries that
 * filter on `deleted_at IS NULL`. Only rows with `deleted_at` set can later be removed by
 * `hardDelete` or `cleanupExpiredDeletes`.
 */
package com.tool.doodle.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.tool.doodle.data.database.entity.FileEntity
import unnamed.FileContentProjection
import unnamed.FileMetaProjection
import unnamed.FileRecord

@Dao
interface FileDao {

    /**
     * `ABORT` makes a conflicting insert throw instead of returning a row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(file: FileEntity): Long

    /**
     * On conflict this insert returns -1 rather than a row id, which `upsert` relies on.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(file: FileEntity): Long

    @Update
    suspend fun update(file: FileEntity)

    @Transaction
    suspend fun upsert(file: FileEntity) {
        val rowId = insertIgnore(file)
        if (rowId == -1L) update(file)
    }

    @Query("SELECT * FROM doodle_files WHERE id = :id")
    suspend fun getFileById(id: Long): FileEntity?

    @Query("SELECT thumbnail, data_path FROM doodle_files WHERE id = :id")
    suspend fun getFileContentById(id: Long): FileContentProjection?

    @Query("SELECT id, name, modified_at, size FROM doodle_files WHERE deleted_at IS NULL ORDER BY modified_at DESC")
    suspend fun getAllFileMetas(): List<FileMetaProjection>

    @Query("SELECT * FROM doodle_files WHERE deleted_at IS NULL ORDER BY modified_at DESC")
    suspend fun getAllFiles(): List<FileEntity>

    @Query("SELECT * FROM doodle_files ORDER BY modified_at DESC")
    suspend fun getAllFilesIncludingDeleted(): List<FileEntity>

    @Query("SELECT * FROM doodle_files WHERE content_hash = :hash AND deleted_at IS NULL LIMIT 1")
    suspend fun getFileByContentHash(hash: String): FileEntity?

    @Query("SELECT content_hash, COUNT(*) as count FROM doodle_files GROUP BY content_hash")
    suspend fun getContentHashStats(): List<FileRecord>

    /**
     * `modified_at` is set to the deletion time too, so a just-deleted row sorts first in
     * `getAllFilesIncludingDeleted`.
     */
    @Query("UPDATE doodle_files SET deleted_at = :deletedAt, modified_at = :deletedAt WHERE id = :id")
    suspend fun softDelete(id: Long, deletedAt: Long)

    @Query("UPDATE doodle_files SET deleted_at = NULL WHERE id = :id")
    suspend fun restoreFile(id: Long)

    /**
     * The `deleted_at` condition means a live row is never removed here; it must be soft-deleted
     * first.
     */
    @Query("DELETE FROM doodle_files WHERE id = :id AND deleted_at IS NOT NULL")
    suspend fun hardDelete(id: Long)

    /**
     * The comparison is strict: with `expiryTime` 200, a row deleted at 150 is removed, while rows
     * deleted at 200 or later stay.
     */
    @Query("DELETE FROM doodle_files WHERE deleted_at IS NOT NULL AND deleted_at < :expiryTime")
    suspend fun cleanupExpiredDeletes(expiryTime: Long)

    /**
     * The row and its metadata remain; only the thumbnail, data path and modified flag are reset.
     */
    @Query("UPDATE doodle_files SET thumbnail = NULL, data_path = '', is_modified = 0 WHERE id = :id")
    suspend fun clearDrawingData(id: Long)

    @Query("SELECT EXISTS(SELECT 1 FROM doodle_files WHERE id = :id)")
    suspend fun exists(id: Long): Boolean

    @Query("UPDATE doodle_files SET data_path = :dataPath WHERE id = :id")
    suspend fun updateDataPath(id: Long, dataPath: String)

    /**
     * `REPLACE` deletes a conflicting row and inserts the new one, unlike `upsert`, which updates
     * the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(files: List<FileEntity>)
}
