/*
 * Supplies the insert-or-replace SQL for doodle_files and copies each FileEntity field into its 18
 * numbered parameters. FileDaoImpl acquires the statement, calls bind, executes it and releases
 * it, so bind must fill every slot in the column order the SQL lists.
 */
package com.tool.doodle.data.database.dao;

import androidx.room.RoomDatabase;

import com.tool.doodle.data.database.entity.FileEntity;

import unnamed.RoomBaseDao;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FileInsertAdapter extends RoomBaseDao<FileEntity> {
  public FileInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // On a key conflict, OR REPLACE deletes the clashing row and writes this one. The first slot
    // is wrapped in nullif(?, 0), so an entity with id 0 sends NULL for id, while an id such as 5
    // is written as given.
    return "INSERT OR REPLACE INTO `doodle_files` (`id`,`file_name`,`drawing_data`,`data_path`,`background_color`,`page_count`,`current_page_index`,`file_size`,`version`,`app_version`,`created_at`,`updated_at`,`is_deleted`,`deleted_at`,`is_synced`,`cloud_id`,`last_sync_at`,`content_hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, FileEntity entity) {
    statement.bindLong(1, entity.getId());
    // Each nullable text or Long field uses bindNull when it is absent, so a null file name is
    // stored as SQL NULL rather than as an empty string.
    if (entity.getFileName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getFileName());
    }
    if (entity.getDrawingData() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getDrawingData());
    }
    if (entity.getDataPath() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getDataPath());
    }
    statement.bindLong(5, entity.getBackgroundColor());
    statement.bindLong(6, entity.getPageCount());
    statement.bindLong(7, entity.getCurrentPageIndex());
    statement.bindLong(8, entity.getFileSize());
    statement.bindLong(9, entity.getVersion());
    if (entity.getAppVersion() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getAppVersion());
    }
    statement.bindLong(11, entity.getCreatedAt());
    statement.bindLong(12, entity.getUpdatedAt());
    // Booleans are stored as integers, true as 1 and false as 0, and the DAO's readers turn them
    // back with a nonzero test.
    final int _tmp = entity.isDeleted() ? 1 : 0;
    statement.bindLong(13, _tmp);
    if (entity.getDeletedAt() == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, entity.getDeletedAt());
    }
    final int _tmp_1 = entity.isSynced() ? 1 : 0;
    statement.bindLong(15, _tmp_1);
    if (entity.getCloudId() == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, entity.getCloudId());
    }
    if (entity.getLastSyncAt() == null) {
      statement.bindNull(17);
    } else {
      statement.bindLong(17, entity.getLastSyncAt());
    }
    if (entity.getContentHash() == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.getContentHash());
    }
  }
}
