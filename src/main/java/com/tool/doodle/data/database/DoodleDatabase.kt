/*
 * Room database that stores file records and cube staging records, with one shared instance built
 * lazily in `getDatabase`. Older on-disk schemas are upgraded in place: Room runs the step
 * migrations one after another, so a version 3 database runs 3→4, 4→5 and 5→6 in that order before
 * the first query.
 */
package com.tool.doodle.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tool.doodle.data.database.dao.CubeStageDao
import com.tool.doodle.data.database.dao.FileDao
import com.tool.doodle.data.database.entity.CubeStageEntity
import com.tool.doodle.data.database.entity.FileEntity

@Database(
    entities = [FileEntity::class, CubeStageEntity::class],
    version = 6,
    exportSchema = false
)
abstract class DoodleDatabase : RoomDatabase() {

    abstract fun fileDao(): FileDao
    abstract fun cubeStageDao(): CubeStageDao

    companion object {
        private const val DATABASE_NAME = "doodle_database.db"

        /**
         * The new `NOT NULL` column needs a `DEFAULT` because rows already in the table must get a
         * value; each existing row receives an empty hash.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE doodle_files ADD COLUMN content_hash TEXT NOT NULL DEFAULT ''")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_doodle_files_content_hash ON doodle_files(content_hash)")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS thumbnails")
            }
        }

        /**
         * This migration adds `data_path` with the same empty default, then creates both indexes.
         * `IF NOT EXISTS` makes the repeated `content_hash` index a no-op when 2→3 already created
         * it.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE doodle_files ADD COLUMN data_path TEXT NOT NULL DEFAULT ''")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_doodle_files_data_path ON doodle_files(data_path)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_doodle_files_content_hash ON doodle_files(content_hash)")
            }
        }

        /**
         * The SQL must match the table Room derives from `CubeStageEntity`, because Room checks
         * the schema after migrating and refuses to open a database that differs.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `cube_stage` (`id` TEXT NOT NULL, `relative_path` TEXT NOT NULL, `temp_path` TEXT NOT NULL, `backup_path` TEXT, `state` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // The unique index lets only one staging row exist per `relative_path`, so a
                // second insert for the same path fails.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cube_stage_relative_path` ON `cube_stage` (`relative_path`)")
            }
        }

        @Volatile
        private var instance: DoodleDatabase? = null

        /**
         * The application context is used so the long-lived singleton does not keep an Activity or
         * other short-lived context alive.
         */
        fun getDatabase(context: Context): DoodleDatabase {
            return instance ?: synchronized(this) {
                // Re-check under the lock so only one instance is ever built
                val database = instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    DoodleDatabase::class.java,
                    DATABASE_NAME
                )
                    .addMigrations(
                        MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6
                    )
                    .build()
                // The instance is stored before it is returned, so later callers take the fast
                // path and skip the lock.
                instance = database
                database
            }
        }
    }
}
