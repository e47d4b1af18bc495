package com.tool.doodle.data.database.dao;

import androidx.room.RoomDatabase;

import unnamed.SharedSqliteStatement;

/**
 * Sets data_path for one id. Parameter 1 is the path and parameter 2 is the id.
 */
public final class UpdateDataPathQuery extends SharedSqliteStatement {
  public UpdateDataPathQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE doodle_files SET data_path = ? WHERE id = ?";
  }
}
