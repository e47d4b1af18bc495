/*
 * Holds the reusable SQL that rewrites one row's data_path; the new path binds as parameter 1 and
 * the id as parameter 2.
 */
package com.tool.doodle.data.database.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateDataPathQuery extends SharedSQLiteStatement {
  public UpdateDataPathQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE doodle_files SET data_path = ? WHERE id = ?";
  }
}
