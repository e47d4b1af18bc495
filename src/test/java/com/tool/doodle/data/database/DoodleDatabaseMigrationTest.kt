/*
 * Builds an old version-2 database file by hand with raw SQLite, then opens it through
 * DoodleDatabase.getDatabase and checks what that upgrade leaves behind. The hand-made row has to
 * survive, later columns must read back as empty strings, the cube stage table must start empty
 * and the thumbnails table must be gone. closeDoodleDatabase runs after each test, so every test
 * opens the database anew.
 */
package com.tool.doodle.data.database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.closeDoodleDatabase

@RunWith(RobolectricTestRunner::class)
class DoodleDatabaseMigrationTest {
    @After
    fun closeDatabase() = closeDoodleDatabase()

    @Test
    fun version2DatabaseMigratesTo6AndKeepsRows() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The file must sit at the app's database path under this name for getDatabase to open it.
        // mkdirs is there because a fresh Robolectric app may not have a databases directory yet.
        val file = app.getDatabasePath("doodle_database.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE doodle_files (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, file_name TEXT NOT NULL, drawing_data TEXT NOT NULL, background_color INTEGER NOT NULL, page_count INTEGER NOT NULL, current_page_index INTEGER NOT NULL, file_size INTEGER NOT NULL, version INTEGER NOT NULL, app_version TEXT, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL, is_deleted INTEGER NOT NULL, deleted_at INTEGER, is_synced INTEGER NOT NULL, cloud_id TEXT, last_sync_at INTEGER)")
            // This table exists only so the check at the end can see that the upgrade dropped it.
            db.execSQL("CREATE TABLE thumbnails (id INTEGER PRIMARY KEY, file_id INTEGER)")
            // Only the NOT NULL columns get values; the nullable ones, such as app_version and
            // cloud_id, stay null.
            db.execSQL("INSERT INTO doodle_files (file_name, drawing_data, background_color, page_count, current_page_index, file_size, version, created_at, updated_at, is_deleted, is_synced) VALUES ('old', '{}', 1, 1, 0, 2, 1, 5, 5, 0, 0)")
            // user_version 2 is what marks the file as the old schema. use closes this handle
            // before getDatabase reopens the file.
            db.version = 2
        }
        val database = DoodleDatabase.getDatabase(app)
        val row = database.fileDao().getAllFiles().single()
        assertEquals("old", row.fileName)
        // Columns added after version 2 come back as empty strings for rows that were written
        // before they existed.
        assertEquals("", row.contentHash)
        assertEquals("", row.dataPath)
        assertTrue(database.cubeStageDao().getAll().isEmpty())
        // sqlite_master holds one row per schema object by name, so a count of 0 means the table
        // no longer exists.
        database.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE name = 'thumbnails'").use {
            assertEquals(0, it.count)
        }
    }
}
