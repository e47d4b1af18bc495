/*
 * A read-only nested snapshot tied to a parent. The constructor registers it with the parent
 * through nestedActivated, and dispose unregisters it through nestedDeactivated only on the first
 * call. Reads go to its own observer chained with the parent's, writes throw, and each nested
 * snapshot it takes is a new read-only snapshot registered on the same parent rather than on this
 * one.
 */
package unnamed

/**
 * A snapshot that only allows reading. Modifying a state object in it throws, and nested
 * snapshots taken from it are read-only as well.
 */
class ReadOnlySnapshot(
    id: Int,
    invalid: SnapshotIdSet,
    readObserver: ((Any) -> Unit)?,
    private val parent: Snapshot
) : Snapshot(id, invalid) {
    /**
     * The given observer runs before the parent's; if either is null the other is used alone, and
     * if both are null the result is null.
     */
    private val observer = if (readObserver != null) {
        parent.readObserver?.let { parentObserver ->
            ObserverChain(readObserver, parentObserver)
        } ?: readObserver
    } else
        parent.readObserver

    override val readOnly: Boolean get() = true
    override val readObserver: ((Any) -> Unit)? get() = observer
    override val writeObserver: ((Any) -> Unit)? get() = null

    init {
        parent.nestedActivated(this)
    }

    override fun nestedActivated(snapshot: Snapshot) { throwUnsupported() }

    override fun nestedDeactivated(snapshot: Snapshot) { throwUnsupported() }

    override fun dispose() {
        if (!disposed) {

            if (id != parent.id) {
                releasePinning()
            }
            parent.nestedDeactivated(this)
            super.dispose()
        }
    }

    override fun recordPrevious() {}

    override fun recordModification(state: StateObject) {
        // Not supported
        error("Cannot modify a state object in a read-only snapshot")
    }

    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot =
        ReadOnlySnapshot(
            id,
            invalid,
            readObserver,
            parent
        )
}
