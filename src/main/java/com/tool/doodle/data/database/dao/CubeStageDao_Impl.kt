/*
 * Reads and writes cube_stage rows as suspend calls. Each write goes through
 * CoroutinesRoom.execute with inTransaction true and wraps its statement in its own transaction;
 * getAll reads with a cancellation signal. The insert and update adapters share bindEntity, so
 * their first six parameters follow the same column order. The two SharedSQLiteStatements are
 * compiled once and reused through acquire and release.
 */
package com.tool.doodle.data.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.tool.doodle.data.database.entity.CubeStageEntity
import java.util.concurrent.Callable

/**
 * CubeStageDao over cube_stage, written in the form Room 2.6.1 generates for it.
 */
class CubeStageDao_Impl(private val __db: RoomDatabase) : CubeStageDao {
    /**
     * OR ABORT: an existing id, or a relative_path already present under the unique index, makes
     * the insert throw and writes nothing.
     */
    private val __insertionAdapterOfCubeStageEntity = object : EntityInsertionAdapter<CubeStageEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `cube_stage` (`id`,`relative_path`,`temp_path`,`backup_path`,`state`,`updated_at`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CubeStageEntity) = bindEntity(statement, entity)
    }

    /**
     * Rewrites every column, id included, of the row whose id equals the entity's id; an id that
     * matches no row changes nothing and raises no error.
     */
    private val __updateAdapterOfCubeStageEntity = object : EntityDeletionOrUpdateAdapter<CubeStageEntity>(__db) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `cube_stage` SET `id` = ?,`relative_path` = ?,`temp_path` = ?,`backup_path` = ?,`state` = ?,`updated_at` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CubeStageEntity) {
            bindEntity(statement, entity)
            // Parameter 7 is the WHERE id, which comes after the six SET values.
            statement.bindString(7, entity.id)
        }
    }

    /**
     * Compiled once and shared. Each acquire is paired with a release in finally, so the statement
     * is returned even when the delete throws.
     */
    private val __preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM cube_stage WHERE id = ?"
    }

    /**
     * Changes only state and updated_at and leaves the paths untouched.
     */
    private val __preparedStmtOfUpdateState = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "UPDATE cube_stage SET state = ?, updated_at = ? WHERE id = ?"
    }

    /**
     * Indexes 1 to 6 follow the column order of both queries. backup_path is the only nullable
     * column, so a null value is bound as NULL instead of being passed to bindString.
     */
    private fun bindEntity(statement: SupportSQLiteStatement, entity: CubeStageEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.relativePath)
        statement.bindString(3, entity.tempPath)
        val backupPath = entity.backupPath
        if (backupPath == null) statement.bindNull(4) else statement.bindString(4, backupPath)
        statement.bindString(5, entity.state)
        statement.bindLong(6, entity.updatedAt)
    }

    override suspend fun insert(entity: CubeStageEntity) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfCubeStageEntity.insert(entity)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun update(entity: CubeStageEntity) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                // handle returns the number of rows changed, and that count is dropped here.
                __updateAdapterOfCubeStageEntity.handle(entity)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /**
     * An id that matches no row deletes nothing.
     */
    override suspend fun deleteById(id: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = __preparedStmtOfDeleteById.acquire()
            _stmt.bindString(1, id)
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteById.release(_stmt)
            }
        })
    }

    /**
     * Example: updateState("a", "s", 1000) sets row a to state s and updated_at 1000, and its
     * paths stay as they were.
     */
    override suspend fun updateState(id: String, state: String, updatedAt: Long) {
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = __preparedStmtOfUpdateState.acquire()
            _stmt.bindString(1, state)
            _stmt.bindLong(2, updatedAt)
            _stmt.bindString(3, id)
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfUpdateState.release(_stmt)
            }
        })
    }

    override suspend fun getAll(): List<CubeStageEntity> {
        // The query is acquired before the coroutine call and released in finally together with
        // the cursor, whether the mapping succeeds or throws.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM cube_stage", 0)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable {
            val _cursor = query(__db, _statement, false, null)
            try {
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfRelativePath = getColumnIndexOrThrow(_cursor, "relative_path")
                val _cursorIndexOfTempPath = getColumnIndexOrThrow(_cursor, "temp_path")
                val _cursorIndexOfBackupPath = getColumnIndexOrThrow(_cursor, "backup_path")
                val _cursorIndexOfState = getColumnIndexOrThrow(_cursor, "state")
                val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updated_at")
                // Sized from the row count, so an empty table gives an empty list. Without ORDER
                // BY, the rows come in whatever order SQLite returns them.
                val _result = ArrayList<CubeStageEntity>(_cursor.count)
                while (_cursor.moveToNext()) {
                    // Only backup_path is checked for NULL, because the other columns are NOT NULL
                    // in the schema.
                    _result.add(
                        CubeStageEntity(
                            _cursor.getString(_cursorIndexOfId),
                            _cursor.getString(_cursorIndexOfRelativePath),
                            _cursor.getString(_cursorIndexOfTempPath),
                            if (_cursor.isNull(_cursorIndexOfBackupPath)) null else _cursor.getString(_cursorIndexOfBackupPath),
                            _cursor.getString(_cursorIndexOfState),
                            _cursor.getLong(_cursorIndexOfUpdatedAt)
                        )
                    )
                }
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }
}
