/*
 * Slot-table edit step that needs the writer to start before the anchored group, which
 * runtimeCheck enforces. It first positions the writer at the parent of the destination, then
 * counts nodes from the nearest enclosing node group up to that parent. Finally it walks the
 * remaining groups to the destination, adding the nodes of each skipped group.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SlotSizeUpdater(val sizeHolder: Counter, val group: Anchor) : Lambda<Unit>(3), Function3<Applier<Any?>, SlotWriter, RememberManager, Unit> {

    // Moves the writer to the anchored group, descending into node groups on the way,
    // and stores the resulting node index in the counter.
    override fun invoke(applier: Applier<Any?>, slots: SlotWriter, rememberManager: RememberManager) {
        val destination = slots.anchorIndex(group)
        val start = slots.currentGroup
        ComposerChecks.runtimeCheck(start < destination)
        ComposerImpl.positionToParentOf(slots, applier, destination)
        val parentStart = slots.currentGroup
        var current = slots.parent
        // Climbs parents until a node group or the root (-1) is reached; counting starts just
        // after it.
        while (current >= 0 && !slots.isNode(current)) {
            current = slots.parent(current)
        }
        current++
        var nodeIndex = 0
        while (current < parentStart) {
            if (slots.indexInGroup(parentStart, current)) {
                if (slots.isNode(current)) {
                    // Entering a node group on the path resets the count, because positions are
                    // relative to that node.
                    nodeIndex = 0
                }
                current++
                continue
            }
            // An off-path group adds 1 if it is a node itself, else the nodes inside it, and is
            // skipped whole; siblings holding 2 and 3 nodes add 5.
            nodeIndex += if (slots.isNode(current)) 1 else SlotTables.nodeCount(slots.groups, slots.groupIndexToAddress(current))
            current += slots.groupSize(current)
        }
        var position: Int
        while (true) {
            position = slots.currentGroup
            if (position >= destination) {
                break
            }
            if (slots.indexInGroup(destination, position)) {
                val groupIndex = slots.currentGroup
                if (groupIndex < slots.currentGroupEnd && SlotTables.isNode(slots.groups, slots.groupIndexToAddress(groupIndex))) {
                    // Moving the applier down keeps its current node in step with the writer, so
                    // later counts are relative to this node.
                    applier.down(slots.node(slots.currentGroup))
                    nodeIndex = 0
                }
                slots.startGroup()
                continue
            }
            nodeIndex += slots.skipGroup()
        }
        ComposerChecks.runtimeCheck(position == destination)
        sizeHolder.value = nodeIndex
    }
}
