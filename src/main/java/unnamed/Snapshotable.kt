/*
 * A StateSource that also yields a snapshot context and a copy.
 */
package unnamed

interface Snapshotable<S> : StateSource<S> {
    fun getSnapshot() : CoroutineContext2

    fun copy() : Snapshotable<S>
}
