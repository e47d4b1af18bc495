/*
 * A callback on a SnapshotIdSet that does nothing with its argument.
 */
package unnamed

object EmptyObserver : (SnapshotIdSet) -> Unit {
    override fun invoke(it: SnapshotIdSet) {}
}
