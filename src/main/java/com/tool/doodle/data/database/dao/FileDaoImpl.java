/*
 * Implements FileDao over the doodle_files table, building each statement wrapper and adapter once
 * in the constructor and reusing it on every call. Each write acquires its statement, binds
 * arguments, runs inside a begin, mark-successful, end transaction and then releases the
 * statement. Each read acquires a pooled RoomSQLiteQuery, maps the cursor into entities or
 * projections, and closes and releases both in a finally block. Every method except upsert returns
 * through CoroutinesRoom.execute, so the caller suspends while the SQL runs. Rows carry a
 * soft-delete flag: every read except getAllFilesIncludingDeleted filters on is_deleted = 0,
 * softDelete and restoreFile toggle that flag, and hardDelete and cleanupExpiredDeletes remove
 * rows for good.
 */
package com.tool.doodle.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.tool.doodle.data.database.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import unnamed.FileContentProjection;
import unnamed.FileMetaProjection;
import unnamed.FileRecord;

public final class FileDaoImpl implements FileDao {
  /**
   * The database that every wrapper, transaction and query in this class uses; each wrapper
   * receives this same instance in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Shared by insert and insertAll; its SQL replaces a row that conflicts on a key.
   */
  public final FileInsertAdapter __insertAdapterOfFileEntity;

  /**
   * Used only by insertIgnore; a conflicting row is skipped rather than replaced.
   */
  public final FileInsertIgnoreAdapter __insertIgnoreAdapterOfFileEntity;

  /**
   * Used only by update, which rewrites every column of the row matched by id.
   */
  public final FileUpdateAdapter __updateAdapterOfFileEntity;

  /**
   * These single-purpose statements each serve one write method; within a call each is acquired,
   * bound, executed and released, and SharedSQLiteStatement hands back its cached compiled
   * statement when no other call holds it.
   */
  public final UpdateDataPathQuery __preparedStmtOfUpdateDataPath;

  public final ClearDrawingDataQuery __preparedStmtOfClearDrawingData;

  public final SoftDeleteQuery __preparedStmtOfSoftDelete;

  public final HardDeleteQuery __preparedStmtOfHardDelete;

  public final RestoreFileQuery __preparedStmtOfRestoreFile;

  public final CleanupExpiredQuery __preparedStmtOfCleanupExpiredDeletes;

  /**
   * All wrappers are built up front from the same database; the SharedSQLiteStatement ones compile
   * their SQL only when first acquired, not here.
   */
  public FileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFileEntity = new FileInsertAdapter(__db);
    this.__insertIgnoreAdapterOfFileEntity = new FileInsertIgnoreAdapter(__db);
    this.__updateAdapterOfFileEntity = new FileUpdateAdapter(__db);
    this.__preparedStmtOfUpdateDataPath = new UpdateDataPathQuery(__db);
    this.__preparedStmtOfClearDrawingData = new ClearDrawingDataQuery(__db);
    this.__preparedStmtOfSoftDelete = new SoftDeleteQuery(__db);
    this.__preparedStmtOfHardDelete = new HardDeleteQuery(__db);
    this.__preparedStmtOfRestoreFile = new RestoreFileQuery(__db);
    this.__preparedStmtOfCleanupExpiredDeletes = new CleanupExpiredQuery(__db);
  }

  /**
   * Writes one entity with insert-or-replace and returns the row id that executeInsert reports for
   * the written row.
   */
  @Override
  public Object insert(final FileEntity entity, final Continuation<? super Long> $completion) {
    // The true flag makes CoroutinesRoom run the callable on Room's transaction dispatcher; every
    // write in this class passes true and every read passes false.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter is released in its own finally, so it is returned even if bind or
          // executeInsert throws; in that case setTransactionSuccessful is skipped and
          // endTransaction rolls the write back.
          final SupportSQLiteStatement _stmt = __insertAdapterOfFileEntity.acquire();
          final long _result;
          try {
            __insertAdapterOfFileEntity.bind(_stmt, entity);
            _result = _stmt.executeInsert();
          } finally {
            __insertAdapterOfFileEntity.release(_stmt);
          }
          // This is reached only after the insert succeeded; without it endTransaction would
          // discard the new row.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Follows the same flow as insert but uses the ignore adapter, so an entity that conflicts with
   * an existing row leaves that row untouched and the returned value is -1 rather than a row id.
   */
  @Override
  public Object insertIgnore(final FileEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final SupportSQLiteStatement _stmt = __insertIgnoreAdapterOfFileEntity.acquire();
          final long _result;
          try {
            __insertIgnoreAdapterOfFileEntity.bind(_stmt, entity);
            _result = _stmt.executeInsert();
          } finally {
            __insertIgnoreAdapterOfFileEntity.release(_stmt);
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts a whole list in one transaction, rebinding a single statement for each entity. If any
   * insert throws, none of the list is committed; an empty list commits an empty transaction. The
   * row ids are discarded, so a caller that needs them must use insert.
   */
  @Override
  public Object insertAll(final List<FileEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          final SupportSQLiteStatement _stmt = __insertAdapterOfFileEntity.acquire();
          try {
            // Each bind fills all 18 parameters again, overwriting the previous entity's values,
            // so one acquired statement serves the whole loop.
            for (final FileEntity _entity : entities) {
              __insertAdapterOfFileEntity.bind(_stmt, _entity);
              _stmt.executeInsert();
            }
          } finally {
            __insertAdapterOfFileEntity.release(_stmt);
          }
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites every column of the row whose id equals entity's id. The affected-row count from
   * executeUpdateDelete is ignored, so an id that is not in the table changes nothing and raises
   * no error.
   */
  @Override
  public Object update(final FileEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          final SupportSQLiteStatement _stmt = __updateAdapterOfFileEntity.acquire();
          try {
            __updateAdapterOfFileEntity.bind(_stmt, entity);
            _stmt.executeUpdateDelete();
          } finally {
            __updateAdapterOfFileEntity.release(_stmt);
          }
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Changes only data_path for one id; a null dataPath is stored as SQL NULL. Unlike the adapter
   * writes, the statement is bound before beginTransaction and released after endTransaction in
   * the same finally, so it is returned even when the update throws.
   */
  @Override
  public Object updateDataPath(final long fileId, final String dataPath,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataPath.acquire();
        int _argIndex = 1;
        if (dataPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dataPath);
        }
        // Slot 2 is the WHERE id, which follows the order of the placeholders in the SQL.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileId);
        __db.beginTransaction();
        try {
          // Rows with other ids are untouched, and a missing id is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDataPath.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties drawing_data for one id and leaves data_path and every other column as they were.
   * Later reads see an empty string, not null, both in the entity and in getFileContentById.
   */
  @Override
  public Object clearDrawingData(final long fileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDrawingData.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearDrawingData.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Marks one row deleted and records deletedAt, leaving updated_at unchanged. After this the row
   * disappears from every read except getAllFilesIncludingDeleted, and cleanupExpiredDeletes
   * removes it once deletedAt is below that method's cutoff.
   */
  @Override
  public Object softDelete(final long fileId, final long deletedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDelete.acquire();
        int _argIndex = 1;
        // deletedAt must go to slot 1 and fileId to slot 2; swapping them would flag whatever row
        // has the timestamp as its id.
        _stmt.bindLong(_argIndex, deletedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSoftDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes the row by id whatever its is_deleted value, so it also erases a live file, and
   * restoreFile then has no row to bring back.
   */
  @Override
  public Object hardDelete(final long fileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfHardDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfHardDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Clears is_deleted and deleted_at for one id, so the row appears again in the filtered reads.
   * On a live row it writes the values the row already has; after hardDelete there is no row to
   * match.
   */
  @Override
  public Object restoreFile(final long fileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRestoreFile.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRestoreFile.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Permanently deletes rows that are flagged deleted and whose deleted_at is strictly below
   * deletedBefore. With a cutoff of 1000, a row deleted at 999 is removed and one deleted at
   * exactly 1000 stays. A live row fails the flag test, and a NULL deleted_at fails the
   * comparison, so neither is removed. The cutoff must use the same units as the deletedAt values
   * passed to softDelete.
   */
  @Override
  public Object cleanupExpiredDeletes(final long deletedBefore,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfCleanupExpiredDeletes.acquire();
        int _argIndex = 1;
        // This is the only parameter, so it fills slot 1 of the cleanup SQL.
        _stmt.bindLong(_argIndex, deletedBefore);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfCleanupExpiredDeletes.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every live row as a full FileEntity, most recently updated first. An empty table
   * yields an empty list, never null.
   */
  @Override
  public Object getAllFiles(final Continuation<? super List<FileEntity>> $completion) {
    final String _sql = "SELECT * FROM doodle_files WHERE is_deleted = 0 ORDER BY updated_at DESC";
    // RoomSQLiteQuery.acquire takes a pooled query sized for zero arguments; it must be released
    // exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The per-call CancellationSignal goes to CoroutinesRoom.execute, which cancels it if the
    // calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() throws Exception {
        // The false argument tells DBUtil.query not to copy the cursor into memory before
        // returning it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * takes its column order from the table
          // definition; getColumnIndexOrThrow throws IllegalArgumentException if any of these 18
          // columns is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfDrawingData = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing_data");
          final int _cursorIndexOfDataPath = CursorUtil.getColumnIndexOrThrow(_cursor, "data_path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
          final int _cursorIndexOfCurrentPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_page_index");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
          final int _cursorIndexOfLastSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_at");
          final int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(_cursor, "content_hash");
          // The list is sized to the cursor's row count up front.
          final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            // Text and boxed columns are checked with isNull first, so SQL NULL becomes Java null;
            // primitive fields such as page_count are read directly.
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpDrawingData;
            if (_cursor.isNull(_cursorIndexOfDrawingData)) {
              _tmpDrawingData = null;
            } else {
              _tmpDrawingData = _cursor.getString(_cursorIndexOfDrawingData);
            }
            final String _tmpDataPath;
            if (_cursor.isNull(_cursorIndexOfDataPath)) {
              _tmpDataPath = null;
            } else {
              _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
            }
            final int _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            final int _tmpPageCount;
            _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            final int _tmpCurrentPageIndex;
            _tmpCurrentPageIndex = _cursor.getInt(_cursorIndexOfCurrentPageIndex);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // is_deleted comes back as an integer, and any nonzero value reads as true, matching
            // the 1 or 0 the adapters write; the WHERE clause here keeps only rows with 0.
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final Long _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final boolean _tmpIsSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_1 != 0;
            final String _tmpCloudId;
            if (_cursor.isNull(_cursorIndexOfCloudId)) {
              _tmpCloudId = null;
            } else {
              _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            }
            final Long _tmpLastSyncAt;
            if (_cursor.isNull(_cursorIndexOfLastSyncAt)) {
              _tmpLastSyncAt = null;
            } else {
              _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt);
            }
            final String _tmpContentHash;
            if (_cursor.isNull(_cursorIndexOfContentHash)) {
              _tmpContentHash = null;
            } else {
              _tmpContentHash = _cursor.getString(_cursorIndexOfContentHash);
            }
            // The argument order must match FileEntity's constructor; the index variables, not the
            // column order, decide which value goes where.
            _item = new FileEntity(_tmpId,_tmpFileName,_tmpDrawingData,_tmpDataPath,_tmpBackgroundColor,_tmpPageCount,_tmpCurrentPageIndex,_tmpFileSize,_tmpVersion,_tmpAppVersion,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsDeleted,_tmpDeletedAt,_tmpIsSynced,_tmpCloudId,_tmpLastSyncAt,_tmpContentHash);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both calls sit in finally, so neither the cursor nor the pooled query is left open
          // when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Uses the same mapping as getAllFiles without the is_deleted filter, so soft-deleted rows
   * appear with isDeleted true, mixed into the updated_at order rather than grouped apart.
   */
  @Override
  public Object getAllFilesIncludingDeleted(final Continuation<? super List<FileEntity>> $completion) {
    final String _sql = "SELECT * FROM doodle_files ORDER BY updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfDrawingData = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing_data");
          final int _cursorIndexOfDataPath = CursorUtil.getColumnIndexOrThrow(_cursor, "data_path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
          final int _cursorIndexOfCurrentPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_page_index");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
          final int _cursorIndexOfLastSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_at");
          final int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(_cursor, "content_hash");
          // This count includes deleted rows, so the list can be longer than getAllFiles returns
          // for the same table.
          final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpDrawingData;
            if (_cursor.isNull(_cursorIndexOfDrawingData)) {
              _tmpDrawingData = null;
            } else {
              _tmpDrawingData = _cursor.getString(_cursorIndexOfDrawingData);
            }
            final String _tmpDataPath;
            if (_cursor.isNull(_cursorIndexOfDataPath)) {
              _tmpDataPath = null;
            } else {
              _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
            }
            final int _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            final int _tmpPageCount;
            _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            final int _tmpCurrentPageIndex;
            _tmpCurrentPageIndex = _cursor.getInt(_cursorIndexOfCurrentPageIndex);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Unlike getAllFiles, this flag can be true here because no WHERE clause removes
            // deleted rows.
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final Long _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final boolean _tmpIsSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_1 != 0;
            final String _tmpCloudId;
            if (_cursor.isNull(_cursorIndexOfCloudId)) {
              _tmpCloudId = null;
            } else {
              _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            }
            final Long _tmpLastSyncAt;
            if (_cursor.isNull(_cursorIndexOfLastSyncAt)) {
              _tmpLastSyncAt = null;
            } else {
              _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt);
            }
            final String _tmpContentHash;
            if (_cursor.isNull(_cursorIndexOfContentHash)) {
              _tmpContentHash = null;
            } else {
              _tmpContentHash = _cursor.getString(_cursorIndexOfContentHash);
            }
            // Each row becomes its own entity, whether or not it is marked deleted.
            _item = new FileEntity(_tmpId,_tmpFileName,_tmpDrawingData,_tmpDataPath,_tmpBackgroundColor,_tmpPageCount,_tmpCurrentPageIndex,_tmpFileSize,_tmpVersion,_tmpAppVersion,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsDeleted,_tmpDeletedAt,_tmpIsSynced,_tmpCloudId,_tmpLastSyncAt,_tmpContentHash);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the live row with this id, or null when the id is absent or the row is soft-deleted;
   * the caller cannot tell those two cases apart from the result.
   */
  @Override
  public Object getFileById(final long id, final Continuation<? super FileEntity> $completion) {
    final String _sql = "SELECT * FROM doodle_files WHERE id = ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound on the calling thread before the callable is scheduled, so the pooled query
    // already carries its argument when the query runs.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FileEntity>() {
      @Override
      public FileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfDrawingData = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing_data");
          final int _cursorIndexOfDataPath = CursorUtil.getColumnIndexOrThrow(_cursor, "data_path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
          final int _cursorIndexOfCurrentPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_page_index");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
          final int _cursorIndexOfLastSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_at");
          final int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(_cursor, "content_hash");
          final FileEntity _result;
          // moveToFirst returns false on an empty result, which is the only way to a null result;
          // only the first row is read.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpDrawingData;
            if (_cursor.isNull(_cursorIndexOfDrawingData)) {
              _tmpDrawingData = null;
            } else {
              _tmpDrawingData = _cursor.getString(_cursorIndexOfDrawingData);
            }
            final String _tmpDataPath;
            if (_cursor.isNull(_cursorIndexOfDataPath)) {
              _tmpDataPath = null;
            } else {
              _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
            }
            final int _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            final int _tmpPageCount;
            _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            final int _tmpCurrentPageIndex;
            _tmpCurrentPageIndex = _cursor.getInt(_cursorIndexOfCurrentPageIndex);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final Long _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final boolean _tmpIsSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_1 != 0;
            final String _tmpCloudId;
            if (_cursor.isNull(_cursorIndexOfCloudId)) {
              _tmpCloudId = null;
            } else {
              _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            }
            final Long _tmpLastSyncAt;
            if (_cursor.isNull(_cursorIndexOfLastSyncAt)) {
              _tmpLastSyncAt = null;
            } else {
              _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt);
            }
            final String _tmpContentHash;
            if (_cursor.isNull(_cursorIndexOfContentHash)) {
              _tmpContentHash = null;
            } else {
              _tmpContentHash = _cursor.getString(_cursorIndexOfContentHash);
            }
            // Fields are mapped exactly as in getAllFiles, so a change to one mapping must be
            // repeated in the others.
            _result = new FileEntity(_tmpId,_tmpFileName,_tmpDrawingData,_tmpDataPath,_tmpBackgroundColor,_tmpPageCount,_tmpCurrentPageIndex,_tmpFileSize,_tmpVersion,_tmpAppVersion,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsDeleted,_tmpDeletedAt,_tmpIsSynced,_tmpCloudId,_tmpLastSyncAt,_tmpContentHash);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Finds a live file with the given content_hash, or returns null. A null argument binds NULL,
   * and content_hash = NULL is never true in SQL, so a null argument always gives null even when
   * rows have no hash. When hashes repeat, LIMIT 1 with no ORDER BY leaves the choice of row to
   * SQLite.
   */
  @Override
  public Object getFileByContentHash(final String contentHash,
      final Continuation<? super FileEntity> $completion) {
    final String _sql = "SELECT * FROM doodle_files WHERE content_hash = ? AND is_deleted = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentHash);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FileEntity>() {
      @Override
      public FileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfDrawingData = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing_data");
          final int _cursorIndexOfDataPath = CursorUtil.getColumnIndexOrThrow(_cursor, "data_path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
          final int _cursorIndexOfCurrentPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_page_index");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
          final int _cursorIndexOfLastSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_at");
          final int _cursorIndexOfContentHash = CursorUtil.getColumnIndexOrThrow(_cursor, "content_hash");
          final FileEntity _result;
          // LIMIT 1 caps the result at one row, so moveToFirst sees either that row or nothing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpDrawingData;
            if (_cursor.isNull(_cursorIndexOfDrawingData)) {
              _tmpDrawingData = null;
            } else {
              _tmpDrawingData = _cursor.getString(_cursorIndexOfDrawingData);
            }
            final String _tmpDataPath;
            if (_cursor.isNull(_cursorIndexOfDataPath)) {
              _tmpDataPath = null;
            } else {
              _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
            }
            final int _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            final int _tmpPageCount;
            _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            final int _tmpCurrentPageIndex;
            _tmpCurrentPageIndex = _cursor.getInt(_cursorIndexOfCurrentPageIndex);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final Long _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final boolean _tmpIsSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_1 != 0;
            final String _tmpCloudId;
            if (_cursor.isNull(_cursorIndexOfCloudId)) {
              _tmpCloudId = null;
            } else {
              _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            }
            final Long _tmpLastSyncAt;
            if (_cursor.isNull(_cursorIndexOfLastSyncAt)) {
              _tmpLastSyncAt = null;
            } else {
              _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt);
            }
            final String _tmpContentHash;
            if (_cursor.isNull(_cursorIndexOfContentHash)) {
              _tmpContentHash = null;
            } else {
              _tmpContentHash = _cursor.getString(_cursorIndexOfContentHash);
            }
            _result = new FileEntity(_tmpId,_tmpFileName,_tmpDrawingData,_tmpDataPath,_tmpBackgroundColor,_tmpPageCount,_tmpCurrentPageIndex,_tmpFileSize,_tmpVersion,_tmpAppVersion,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsDeleted,_tmpDeletedAt,_tmpIsSynced,_tmpCloudId,_tmpLastSyncAt,_tmpContentHash);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Loads only data_path and drawing_data for a live row, or returns null for a missing or deleted
   * id. After clearDrawingData the drawingData field reads as an empty string.
   */
  @Override
  public Object getFileContentById(final long id,
      final Continuation<? super FileContentProjection> $completion) {
    final String _sql = "SELECT data_path AS dataPath, drawing_data AS drawingData FROM doodle_files WHERE id = ? AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FileContentProjection>() {
      @Override
      public FileContentProjection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The indexes are fixed at 0 and 1 because the SELECT names its columns in that order;
          // reordering the select list without changing these would swap the two fields.
          final int _cursorIndexOfDataPath = 0;
          final int _cursorIndexOfDrawingData = 1;
          final FileContentProjection _result;
          if (_cursor.moveToFirst()) {
            final String _tmpDataPath;
            if (_cursor.isNull(_cursorIndexOfDataPath)) {
              _tmpDataPath = null;
            } else {
              _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
            }
            final String _tmpDrawingData;
            if (_cursor.isNull(_cursorIndexOfDrawingData)) {
              _tmpDrawingData = null;
            } else {
              _tmpDrawingData = _cursor.getString(_cursorIndexOfDrawingData);
            }
            // The projection takes dataPath first and drawingData second, the same order as the
            // indexes above.
            _result = new FileContentProjection(_tmpDataPath,_tmpDrawingData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists live files newest first, like getAllFiles, but reads only the nine listing columns and
   * skips drawing_data, data_path and the sync fields. An empty table gives an empty list.
   */
  @Override
  public Object getAllFileMetas(final Continuation<? super List<FileMetaProjection>> $completion) {
    final String _sql = "SELECT id, file_name AS fileName, created_at AS createdAt, updated_at AS updatedAt, background_color AS backgroundColor, page_count AS pageCount, current_page_index AS currentPageIndex, file_size AS fileSize, version FROM doodle_files WHERE is_deleted = 0 ORDER BY updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileMetaProjection>>() {
      @Override
      public List<FileMetaProjection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions 0 to 8 follow the select list; version keeps its own name and the other
          // columns are aliased to camelCase.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfFileName = 1;
          final int _cursorIndexOfCreatedAt = 2;
          final int _cursorIndexOfUpdatedAt = 3;
          final int _cursorIndexOfBackgroundColor = 4;
          final int _cursorIndexOfPageCount = 5;
          final int _cursorIndexOfCurrentPageIndex = 6;
          final int _cursorIndexOfFileSize = 7;
          final int _cursorIndexOfVersion = 8;
          final List<FileMetaProjection> _result = new ArrayList<FileMetaProjection>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileMetaProjection _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final int _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            final int _tmpPageCount;
            _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            final int _tmpCurrentPageIndex;
            _tmpCurrentPageIndex = _cursor.getInt(_cursorIndexOfCurrentPageIndex);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            // A null file_name passes through as null; every other field here is a primitive read
            // directly.
            _item = new FileMetaProjection(_tmpId,_tmpFileName,_tmpCreatedAt,_tmpUpdatedAt,_tmpBackgroundColor,_tmpPageCount,_tmpCurrentPageIndex,_tmpFileSize,_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts live files per content_hash and returns one FileRecord for each distinct value. Files
   * without a hash all fall into one group whose hash is null. For live files with hashes a, a and
   * none, the result holds a with 2 and null with 1, in no fixed order because the query has no
   * ORDER BY.
   */
  @Override
  public Object getContentHashStats(final Continuation<? super List<FileRecord>> $completion) {
    final String _sql = "SELECT content_hash AS contentHash, COUNT(*) AS count FROM doodle_files WHERE is_deleted = 0 GROUP BY content_hash";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileRecord>>() {
      @Override
      public List<FileRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfContentHash = 0;
          final int _cursorIndexOfCount = 1;
          final List<FileRecord> _result = new ArrayList<FileRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileRecord _item;
            final String _tmpContentHash;
            if (_cursor.isNull(_cursorIndexOfContentHash)) {
              _tmpContentHash = null;
            } else {
              _tmpContentHash = _cursor.getString(_cursorIndexOfContentHash);
            }
            final int _tmpCount;
            // COUNT(*) is read as an int and is at least 1 for every group returned.
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item = new FileRecord(_tmpContentHash,_tmpCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reports whether a live row with this id exists, so a soft-deleted id gives false. EXISTS
   * yields a single row holding 1 when the inner query matches and 0 otherwise, and the nonzero
   * test turns that into true or false.
   */
  @Override
  public Object exists(final long id, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM doodle_files WHERE id = ? AND is_deleted = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Passes this DAO to the interface's default upsert body, so the calls that body makes land on
   * the methods of this class and share the one transaction that withTransaction opens.
   */
  @Override
  public Object upsert(final FileEntity entity, final Continuation<? super Unit> $completion) {
    // The upsert block runs inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FileDao.DefaultImpls.upsert(FileDaoImpl.this, entity, __cont), $completion);
  }
}
