/*
 * nextSnapshotId++ yields the old value under the shared lock, so each snapshot takes the current
 * id and the counter moves on.
 */
package unnamed

/**
 * Factory for a [MutableSnapshot].
 */
class NestedSnapshotFactory(
    val readObserver: ((Any) -> Unit)?,
    val writeObserver: ((Any) -> Unit)?,
): (SnapshotIdSet) -> MutableSnapshot {
    override fun invoke(invalid: SnapshotIdSet): MutableSnapshot =
        MutableSnapshot(synchronized(lock) { nextSnapshotId++ }, invalid, readObserver, writeObserver)
}
