/*
 * Contract for an item that carries a start and end together with an index.
 */
package unnamed

interface IndexedPosition {
    val start: Int

    val end: Int

    val index: Int
}
