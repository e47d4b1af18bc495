/*
 * Adapts a SQLiteStatement to StatementExecutor, forwarding update/delete (affected row count) and
 * insert (new row id) calls directly to it.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

class SqliteStatementWrapper(private val statement: SQLiteStatement) :
    StatementBase(statement), StatementExecutor {

    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

    override fun executeInsert(): Long = statement.executeInsert()
}
