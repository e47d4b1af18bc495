/*
 * Holds the reusable SQL that undoes a soft delete for one id by clearing is_deleted and setting
 * deleted_at back to NULL.
 */
package com.tool.doodle.data.database.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class RestoreFileQuery extends SharedSQLiteStatement {
  public RestoreFileQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE doodle_files SET is_deleted = 0, deleted_at = NULL WHERE id = ?";
  }
}
