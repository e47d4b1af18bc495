package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.Closeable
import java.io.File

interface SupportSQLiteOpenHelper : Closeable {
  class Configuration2(
    /**
     * Context to use to open or create database.
     */
    @JvmField val context: Context,
    /**
     * The name of the database.
     */
    @JvmField val name: String?,
    /**
     * The callback that manages the database.
     */
    @JvmField val callback: Callback?
  ) {
    /**
     * Both flags are fixed to false and are not constructor parameters, so every configuration has
     * them off.
     */
    @JvmField
    val noBackupDirectory: Boolean = false

    @JvmField
    val allowDataLoss: Boolean = false
  }

  /**
   * Enables or disables the use of write-ahead logging for the database.
   */
  fun setWriteAheadLoggingEnabled(enabled: Boolean)

  /**
   * Returns a database that can be used for reading and writing.
   */
   fun getWritableDatabase(): WritableDatabase?

  /**
   * Close any open database object.
   */
  override fun close()

  /**
   * Creates a [SupportSQLiteOpenHelper] from a configuration.
   */
  interface Factory {
    fun create(configuration: Configuration2?): SupportSQLiteOpenHelper?
  }

  /**
   * Callbacks for configuring and managing the underlying SQLite database.
   */
  abstract class Callback constructor(@JvmField val version: Int) {
     open abstract fun onConfigure(db: SqliteDatabase?)

     open abstract fun onCreate(db: SqliteDatabase?)

     open abstract fun onUpgrade(
      db: SqliteDatabase?,
      oldVersion: Int,
      newVersion: Int
    )

     abstract fun onDowngrade(
      db: SqliteDatabase?,
      oldVersion: Int,
      newVersion: Int
    )

     abstract fun onOpen(db: SqliteDatabase?)

    companion object {
      // Deletes the database file and its companion files through SQLiteDatabase.deleteDatabase.
      @JvmStatic
      fun deleteDatabase(filePath: String) {
        // In-memory databases have no file, so there is nothing to delete.
        if (filePath.contains(":memory:")) {
          return
        }
        // A path made only of whitespace or control characters (all <= ' ') is treated as empty
        // and skipped.
        if (filePath.trim { it <= ' ' }.isEmpty()) {
          return
        }
        // Any failure is swallowed, so callers cannot tell whether the file was removed.
        try {
          SQLiteDatabase.deleteDatabase(File(filePath))
        } catch (e: Exception) {
          // ignore
        }
      }
    }
  }
}
