/*
 * Holds the reusable SQL that marks one row deleted and stamps deleted_at; the timestamp binds
 * first and the id second.
 */
package com.tool.doodle.data.database.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class SoftDeleteQuery extends SharedSQLiteStatement {
  public SoftDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE doodle_files SET is_deleted = 1, deleted_at = ? WHERE id = ?";
  }
}
