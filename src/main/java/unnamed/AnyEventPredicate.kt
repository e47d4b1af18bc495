/*
 * Accepts every element when the flag is set, otherwise only Snapshotable ones.
 */
package unnamed

internal object AnyEventPredicate : (Boolean, Element) -> Boolean {
    override fun invoke(isSnapshotReader: Boolean, element: Element): Boolean =
        isSnapshotReader || element is Snapshotable
}
