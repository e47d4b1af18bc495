/*
 * A BaseOwner that also exposes a Snapshot through its snapshot property.
 */
package unnamed

interface SnapshotHolder : BaseOwner {

    val snapshot: Snapshot
}
