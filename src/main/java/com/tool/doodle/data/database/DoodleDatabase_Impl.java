/*
 * Builds and checks the SQLite schema behind DoodleDatabase and hands out its DAOs.
 * createOpenHelper wraps a version-6 RoomOpenHelper delegate. The delegate creates the two tables
 * and their indexes, drops them, passes lifecycle events to the builder's callbacks and compares
 * the live schema with the expected one. The configured factory turns this delegate into the open
 * helper. createInvalidationTracker names the tables that observers watch, clearAllTables empties
 * both tables, and fileDao and cubeStageDao each create their DAO once on this database instance.
 */
package com.tool.doodle.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tool.doodle.data.database.dao.CubeStageDao;
import com.tool.doodle.data.database.dao.CubeStageDao_Impl;
import com.tool.doodle.data.database.dao.FileDao;
import com.tool.doodle.data.database.dao.FileDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The class Room.databaseBuilder loads for DoodleDatabase, written in the form Room 2.6.1 generates:
 * it creates and validates the version-6 schema of FileEntity and CubeStageEntity, which the
 * migrations in DoodleDatabase reach from versions 2 to 5.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DoodleDatabase_Impl extends DoodleDatabase {
  // Created lazily by fileDao; volatile so that a thread which sees it non-null outside the lock
  // also sees the fully built object.
  private volatile FileDao _fileDao;

  // Created lazily by cubeStageDao with the same double-checked pattern.
  private volatile CubeStageDao _cubeStageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper compares the file's version with 6, and the hash stored in room_master_table
    // with IDENTITY_HASH, which is given as both the current and the legacy hash. Any change to
    // the schema strings below therefore needs a new version, a new hash and a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The column types and NOT NULL flags here must agree one for one with onValidateSchema.
        // AUTOINCREMENT makes SQLite hand out ids above any it has used before.
        db.execSQL("CREATE TABLE IF NOT EXISTS `doodle_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_name` TEXT NOT NULL, `drawing_data` TEXT NOT NULL, `data_path` TEXT NOT NULL, `background_color` INTEGER NOT NULL, `page_count` INTEGER NOT NULL, `current_page_index` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `version` INTEGER NOT NULL, `app_version` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `deleted_at` INTEGER, `is_synced` INTEGER NOT NULL, `cloud_id` TEXT, `last_sync_at` INTEGER, `content_hash` TEXT NOT NULL)");
        // Both indexes are non-unique, so several rows may share a content_hash or a data_path.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_doodle_files_content_hash` ON `doodle_files` (`content_hash`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_doodle_files_data_path` ON `doodle_files` (`data_path`)");
        // id is a text primary key and relative_path gets a unique index, so two rows can never
        // hold the same relative path, and an insert that tries to fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cube_stage` (`id` TEXT NOT NULL, `relative_path` TEXT NOT NULL, `temp_path` TEXT NOT NULL, `backup_path` TEXT, `state` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cube_stage_relative_path` ON `cube_stage` (`relative_path`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper reads back when the database opens;
        // OR REPLACE keeps it a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      // Room calls this when it rebuilds the database destructively. The builder's callbacks hear
      // onDestructiveMigration only after both tables are gone, and mCallbacks is null when the
      // builder registered none.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `doodle_files`");
        db.execSQL("DROP TABLE IF EXISTS `cube_stage`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // The handle and the invalidation tracker are set up before the builder's callbacks run, so
      // both are in place when any callback runs.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before migrations run; this schema declares no
      // FTS table.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs restoring after a migration, because there are no FTS tables or views.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Called after the tables are created or migrated. It builds the expected TableInfo of each
      // table, reads the live table from the file, and compares columns, foreign keys and indexes.
      // The first mismatch is returned as a failure, and Room turns it into an exception that
      // carries the expected and found descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDoodleFiles = new HashMap<String, TableInfo.Column>(18);
        // The arguments are the name, the SQL type, NOT NULL, the position in the primary key (1
        // for id, 0 elsewhere) and the default value. A nullable column such as app_version passes
        // false.
        _columnsDoodleFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("drawing_data", new TableInfo.Column("drawing_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("data_path", new TableInfo.Column("data_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("background_color", new TableInfo.Column("background_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("page_count", new TableInfo.Column("page_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("current_page_index", new TableInfo.Column("current_page_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("last_sync_at", new TableInfo.Column("last_sync_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoodleFiles.put("content_hash", new TableInfo.Column("content_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoodleFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoodleFiles = new HashSet<TableInfo.Index>(2);
        _indicesDoodleFiles.add(new TableInfo.Index("index_doodle_files_content_hash", false, Arrays.asList("content_hash"), Arrays.asList("ASC")));
        _indicesDoodleFiles.add(new TableInfo.Index("index_doodle_files_data_path", false, Arrays.asList("data_path"), Arrays.asList("ASC")));
        final TableInfo _infoDoodleFiles = new TableInfo("doodle_files", _columnsDoodleFiles, _foreignKeysDoodleFiles, _indicesDoodleFiles);
        final TableInfo _existingDoodleFiles = TableInfo.read(db, "doodle_files");
        if (!_infoDoodleFiles.equals(_existingDoodleFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "doodle_files(com.tool.doodle.data.database.entity.FileEntity).\n"
                  + " Expected:\n" + _infoDoodleFiles + "\n"
                  + " Found:\n" + _existingDoodleFiles);
        }
        final HashMap<String, TableInfo.Column> _columnsCubeStage = new HashMap<String, TableInfo.Column>(6);
        _columnsCubeStage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCubeStage.put("relative_path", new TableInfo.Column("relative_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCubeStage.put("temp_path", new TableInfo.Column("temp_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCubeStage.put("backup_path", new TableInfo.Column("backup_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCubeStage.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCubeStage.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCubeStage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCubeStage = new HashSet<TableInfo.Index>(1);
        // true marks this index as unique, matching the CREATE UNIQUE INDEX above; a non-unique
        // index with the same name would fail the comparison.
        _indicesCubeStage.add(new TableInfo.Index("index_cube_stage_relative_path", true, Arrays.asList("relative_path"), Arrays.asList("ASC")));
        final TableInfo _infoCubeStage = new TableInfo("cube_stage", _columnsCubeStage, _foreignKeysCubeStage, _indicesCubeStage);
        final TableInfo _existingCubeStage = TableInfo.read(db, "cube_stage");
        if (!_infoCubeStage.equals(_existingCubeStage)) {
          return new RoomOpenHelper.ValidationResult(false, "cube_stage(com.tool.doodle.data.database.entity.CubeStageEntity).\n"
                  + " Expected:\n" + _infoCubeStage + "\n"
                  + " Found:\n" + _existingCubeStage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder's configuration, and the chosen SQLite helper factory
    // uses the RoomOpenHelper as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Stands for the schema above; a database created by another schema fails Room's identity check.
   */
  private static final String IDENTITY_HASH = "d0d1e5f1c0be5a6f6c2a8b7e3f4a9c16";

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty. The tracker watches only
    // doodle_files and cube_stage, and a write to either re-runs observed queries on that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "doodle_files", "cube_stage");
  }

  // Throws if called on the main thread. Both DELETEs share one transaction, so either both tables
  // are emptied or neither is.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `doodle_files`");
      _db.execSQL("DELETE FROM `cube_stage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed into the main file and VACUUM then
      // shrinks the file. VACUUM cannot run inside a transaction, so it is skipped while the
      // caller still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked creation: the first caller builds FileDaoImpl under the lock, and every later
  // call returns that same instance.
  @Override
  public FileDao fileDao() {
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDaoImpl(this);
        }
        return _fileDao;
      }
    }
  }

  // Same pattern for CubeStageDao_Impl; both DAOs lock on this database object.
  @Override
  public CubeStageDao cubeStageDao() {
    if (_cubeStageDao != null) {
      return _cubeStageDao;
    } else {
      synchronized(this) {
        if(_cubeStageDao == null) {
          _cubeStageDao = new CubeStageDao_Impl(this);
        }
        return _cubeStageDao;
      }
    }
  }
}
