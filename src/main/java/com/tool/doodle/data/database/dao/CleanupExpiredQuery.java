/*
 * Holds the reusable SQL that permanently removes soft-deleted rows whose deleted_at is earlier
 * than one bound cutoff timestamp.
 */
package com.tool.doodle.data.database.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CleanupExpiredQuery extends SharedSQLiteStatement {
  public CleanupExpiredQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM doodle_files WHERE is_deleted = 1 AND deleted_at < ?";
  }
}
