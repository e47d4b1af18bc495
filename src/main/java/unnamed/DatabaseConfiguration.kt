package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * Configuration class for a SupportSQLite database.
 */
class DatabaseConfiguration @SuppressLint("LambdaLast")
constructor(
    /**
     * The application context.
     */
    val context: Context,

    /**
     * The name of the database file or null if it is an in-memory database.
     */
    val name: String?,

    /**
     * The factory to use to access the database.
     */
    val openHelperFactory: SupportSQLiteOpenHelper.Factory,

    /**
     * The collection or migrations. Can be empty if no migrations are necessary.
     */
    val migrationContainer: RoomDatabase.MigrationContainer,

    val callbacks: List<RoomDatabase.Callback>?,

    /**
     * The SQLite journal mode.
     */
    val journalMode: Int,

    val queryExecutor: Executor,

    val transactionExecutor: Executor,

    /**
     * 是否只有主动执行migration才能打开数据库
     *
     * True if a valid migration is needed to open an existing database.
     */
    val requireMigration: Boolean,

    /**
     * 根据现有sql版本无需迁移的版本号列表
     *
     * Collection of schema versions from which migrations aren't required.
     */
    val migrationNotRequiredFrom: Set<Int>?,

    /**
     * Collection of type converters.
     */
    val typeConverters: List<Any>,

    @JvmField
    val autoMigrationSpecs: List<Any>
) {

    /**
     * These fields have fixed initial values and are not constructor parameters.
     */
    @JvmField
    val allowMainThreadQueries: Boolean = false

    /**
     * 当新版本号低于当前版本号时，会从头创建个数据库
     */
    @JvmField
    val preventDowngrade: Boolean = false

    @JvmField
    val copyFromIntent: Intent? = null

    /**
     * The callable object that provides the InputStream for copying a database file.
     */
    @JvmField
    val createFromInputStream: Callable<InputStream>? = null

    /**
     * Returns whether a migration is needed to go from version [from] to version [to].
     */
    fun isMigrationRequired(from: Int, to: Int): Boolean {
        // With preventDowngrade set, moving to a lower version never requires a migration,
        // whatever requireMigration says.
        if (from > to && preventDowngrade) {
            return false
        }
        val notRequiredSet = migrationNotRequiredFrom
        // A migration is required only when requireMigration is true and from is not exempt; a
        // null set exempts nothing. Example: set {1, 2} gives false from 2 and true from 3.
        return requireMigration && (notRequiredSet == null || !notRequiredSet.contains(from))
    }

}
