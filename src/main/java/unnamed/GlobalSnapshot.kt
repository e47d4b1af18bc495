/*
 * Represents the global mutable snapshot. It cannot be applied, and it cannot activate or
 * deactivate nested snapshots. Advancing delegates to advanceGlobalSnapshot, and nested snapshots
 * come from takeNewSnapshot with either a read-only or a mutable factory. When constructed, it
 * gathers the registered observers under the shared lock.
 */
package unnamed

class GlobalSnapshot(id: Int, invalid: SnapshotIdSet) :
    MutableSnapshot(id, invalid, null, synchronized(lock) {
        // A single registered observer is used as is, several are combined
        val observers = applyObservers
        /**
         * An empty observer list yields null for the fourth constructor argument.
         */
        val list = if (observers.isNotEmpty()) observers.toMutableList() else null
        list?.let { (if (it.size == 1) it[0] else null) ?: ObserverList(it) }
    }) {

    override fun nestedActivated(snapshot: Snapshot) = unsupported()

    override fun nestedDeactivated(snapshot: Snapshot) = unsupported()

    override fun apply(): SnapshotApplyResult =
        throw IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot")

    override fun dispose() {
        synchronized(lock) {
            // A negative id marks an already disposed snapshot, so a second dispose releases
            // nothing.
            if (id >= 0) {
                releasePinning(id)
                id = -1
            }
        }
    }

    override fun advance() {
        advanceGlobalSnapshot()
    }

    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot =
        takeNewSnapshot(NewSnapshotBlock(SnapshotFactory(readObserver))) as Snapshot

    override fun takeNestedMutableSnapshot(
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?,
    ): MutableSnapshot =
        takeNewSnapshot(NewSnapshotBlock(NestedSnapshotFactory(readObserver, writeObserver))) as MutableSnapshot
}
