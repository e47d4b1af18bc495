/*
 * Holds the reusable SQL that removes one row by id outright, whether or not the row is marked
 * deleted.
 */
package com.tool.doodle.data.database.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class HardDeleteQuery extends SharedSQLiteStatement {
  public HardDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM doodle_files WHERE id = ?";
  }
}
