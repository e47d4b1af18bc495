package unnamed

import android.database.sqlite.SQLiteException
import kotlin.concurrent.withLock

/**
 * The runnable that reads the invalidated tables and notifies the tracker's observers of them.
 */
internal class InvalidationRefresher(
    private val tracker: InvalidationTracker,
) : Runnable {

    /**
     * @return The set of invalidated table ids.
     */
    private fun queryInvalidatedTableIds(): Set<Int> {
        val invalidatedTableIds = buildSet {
            tracker.database.query(
                SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val tableId = cursor.getInt(0)
                    add(tableId)
                }
            }
        }

        if (invalidatedTableIds.isNotEmpty()) {
            // A null refreshObserver throws IllegalStateException here, which run catches, so no
            // ids are reported.
            checkNotNull(tracker.refreshObserver)
            val refreshListener = requireNotNull(tracker.refreshObserver)
            refreshListener.refresh()
        }

        return invalidatedTableIds
    }

    override fun run() {
        val closeLock = tracker.database.closeLock
        var invalidatedTableIds: Set<Int>? = null
        closeLock.withLock {
            try {
                if (!tracker.isReady()) {
                    return
                }

                // Only one run consumes a pending refresh. A false flag means there is nothing to
                // do or another run already took it.
                if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                    return
                }

                if (tracker.database.inTransaction()) {
                    // current thread is in a transaction, so abort.
                    return
                }

                // The log is read inside a write transaction. endTransaction runs even when the
                // query throws, and then no ids are kept.
                tracker.database.openHelper.writableDatabase.let { db ->
                    db.beginTransaction()
                    try {
                        invalidatedTableIds = queryInvalidatedTableIds()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            } catch (closed: IllegalStateException) {
                // no ids are reported, so no observer is notified.
            } catch (e: SQLiteException) {
                // no ids are reported, so no observer is notified.
            }
        }

        // Copied into a val so the null check smart-casts. Observers are notified after closeLock
        // is released, and only for a non-empty set.
        val ids = invalidatedTableIds
        if (!ids.isNullOrEmpty()) {
            synchronized(tracker.observerMap) {
                for ((_, value) in tracker.observerMap) {
                    value.onInvalidated(ids)
                }
            }
        }
    }
}
