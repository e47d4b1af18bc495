/*
 * Holds the reusable SQL that sets one row's drawing_data to an empty string, not NULL, picking
 * the row by its bound id.
 */
package com.tool.doodle.data.database.dao;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ClearDrawingDataQuery extends SharedSQLiteStatement {
  public ClearDrawingDataQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE doodle_files SET drawing_data = '' WHERE id = ?";
  }
}
