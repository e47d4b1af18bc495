/*
 * Builds a ReadonlySnapshot for an invalid set, with an id taken and incremented under the shared
 * lock.
 */
package unnamed

/**
 * Factory for a [ReadonlySnapshot].
 */
class SnapshotFactory(val readObserver: ((Any) -> Unit)?) :
    (SnapshotIdSet)-> ReadonlySnapshot {
    override fun invoke(invalid: SnapshotIdSet): ReadonlySnapshot =
        ReadonlySnapshot(synchronized(lock) { nextSnapshotId++ }, invalid, readObserver)
}
