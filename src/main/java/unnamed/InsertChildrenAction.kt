/*
 * An applier operation that places items at consecutive indices from startIndex, which is read
 * once per call; slots and rememberTracker go unused.
 */
package unnamed

import androidx.compose.runtime.Applier

/** 从起始位置起依次插入各节点，自上而下与自下而上各插入一次。 */
class InsertChildrenAction(
    private val startIndex: IndexHolder,
    private val items: List<Any?>,
) : (Applier<Any?>, SlotTableWriter, RememberTracker) -> Unit {
    override fun invoke(applier: Applier<Any?>, slots: SlotTableWriter, rememberTracker: RememberTracker) {
        val start = startIndex.index
        for (i in items.indices) {
            val child = items[i]
            // Item i lands at start + i, so with start 3 and two items they go to 3 and 4.
            val pos = start + i
            applier.insertTopDown(pos, child)
            applier.insertBottomUp(pos, child)
        }
    }
}
