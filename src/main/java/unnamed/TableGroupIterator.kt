/*
 * Iterates SlotTable groups in the range from index up to end, returning a SlotGroup for each one.
 * Creating the iterator fails while the table is being written, and next fails if modCount has
 * changed since creation.
 */
package unnamed

import java.util.ConcurrentModificationException

class TableGroupIterator(
    private var index: Int,
    private val end: Int,
    private val table: SlotTable
) : Iterator<Any> {
    private val modCount = table.modCount

    init {
        // iterating while the slot table is being written is not allowed
        if (table.isWriting) {
            throw ConcurrentModificationException()
        }
    }

    override fun hasNext() =
        index < end

    override fun next(): Any {
        checkConcurrentModification()
        val index = index
        // Jumps over the whole group: for example, a group at index 3 with size 4 makes the next
        // index 7.
        this.index = groupSize(table.groups, index) + index
        return SlotGroup(index, modCount, table)
    }

    private fun checkConcurrentModification() {
        if (table.modCount != modCount) {
            throw ConcurrentModificationException()
        }
    }
}
