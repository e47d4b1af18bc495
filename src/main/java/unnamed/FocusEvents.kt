/*
 * Links focus targets to focus event listeners. getFocusState searches below a listener for the
 * nearest focus target and reports its state. dispatchFocusEvents walks up from a target across
 * layout nodes and calls onFocusEvent on each listener until it reaches another focus target.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetModifierNode

// 0x400 marks focus target nodes, 0x1400 focus target or focus event nodes
fun FocusEventNode.getFocusState(): FocusStatus {
    check(node.isAttached)
    // Used as a stack: taking the last element makes the search depth-first.
    val ancestors = NodeVector(arrayOfNulls<Modifier.Node>(16))
    val child = node.child
    if (child == null) {
        NodeTraversal.addChildren(ancestors, node)
    } else {
        ancestors.add(child)
    }
    while (ancestors.isNotEmpty()) {
        val next: Modifier.Node = ancestors.removeAt(ancestors.size - 1)
        // When this node's aggregate has no 0x400, its children are pushed instead.
        if ((next.aggregateChildKindSet and 0x400) == 0) {
            NodeTraversal.addChildren(ancestors, next)
            continue
        }
        var n: Modifier.Node? = next
        while (n != null) {
            if ((n.kindSet and 0x400) != 0) {
                if (n is FocusTargetModifierNode) {
                    val focusState = n.a
                    when (focusState.ordinal) {
                        // Only ordinals 0 to 2 are returned. Otherwise the first 0x400 node in a
                        // chain ends that chain, and the stack search goes on.
                        0, 1, 2 -> return focusState
                    }
                }
                break
            }
            n = n.child
        }
    }
    return FocusStatus.Inactive
}

fun FocusTargetModifierNode.dispatchFocusEvents() {
    val self = node
    check(self.isAttached)
    var ancestor: Modifier.Node? = self.parent
    var layoutNode: LayoutTreeNode? = NodeTraversal.layoutNodeOf(this)
    while (layoutNode != null) {
        if ((layoutNode.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
            while (ancestor != null) {
                val kindSet = ancestor.kindSet
                if ((kindSet and 0x1400) != 0) {
                    if ((kindSet and 0x400) != 0) {
                        return
                    }

                    check(ancestor is FocusEventNode)

                    val focusState = ancestor.getFocusState()
                    ancestor.onFocusEvent(focusState)
                }
                ancestor = ancestor.parent
            }
        }
        layoutNode = layoutNode.parentNode()
        ancestor = layoutNode?.nodes?.tail
    }
}
