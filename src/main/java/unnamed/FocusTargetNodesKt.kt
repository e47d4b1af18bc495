/*
 * Searches the Compose modifier-node tree below a focus target for other focus targets. Both
 * searches keep an explicit stack of branches. They skip any chain whose aggregate child kind set
 * lacks the focus-target bit, and they stop each chain at the first node that carries that bit.
 * findActiveFocusTarget follows ActiveParent states downward by recursion until it reaches an
 * Active or Captured target. findFocusableChild tests only that first target in each chain. The
 * two properties at the end work only when a layout node is present.
 */
package unnamed

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusStateImpl.Active
import androidx.compose.ui.focus.FocusStateImpl.ActiveParent
import androidx.compose.ui.focus.FocusStateImpl.Captured
import androidx.compose.ui.focus.FocusStateImpl.Inactive
import androidx.compose.ui.focus.FocusTargetModifierNode

/**
 * Returns the node itself when it is Active or Captured, and null when it is Inactive. For
 * ActiveParent it searches downward and returns the first non-null result from a nested target.
 */
fun FocusTargetModifierNode.findActiveFocusTarget(): FocusTargetModifierNode? {
    return when (focusState) {
        Active, Captured -> this
        // The active focus target is somewhere among the children.
        ActiveParent -> {
            // A detached node throws IllegalStateException here, whereas findFocusableChild
            // returns null for one.
            check(modifierNode.isAttached)
            val branches = mutableVectorOf<Modifier.Node>()
            val child = modifierNode.child
            // The search starts at the next node of this modifier chain. When the chain ends here,
            // it starts instead from the entries that addLayoutNodeChildren adds.
            if (child == null) {
                addLayoutNodeChildren(branches, modifierNode)
            } else {
                branches.add(child)
            }
            while (branches.isNotEmpty()) {
                // Taking the last element makes the walk last-in, first-out, so the entries pushed
                // most recently are searched first.
                val branch = branches.removeAt(branches.size - 1)
                // 0x400 is the kind bit of focus target nodes
                if ((branch.aggregateChildKindSet and 0x400) == 0) {
                    // No node in this chain carries the focus-target bit, so the whole chain is
                    // skipped and the search goes on with what addLayoutNodeChildren adds for it.
                    addLayoutNodeChildren(branches, branch)
                    continue
                }
                var node: Modifier.Node? = branch
                while (node != null) {
                    if ((node.kindSet and 0x400) != 0) {
                        if (node is FocusTargetModifierNode) {
                            // A null result means this target has no active descendant, and the
                            // outer loop moves on to the next branch.
                            val activeTarget = node.findActiveFocusTarget()
                            if (activeTarget != null) return activeTarget
                        }
                        // The first node carrying the bit ends the chain, whether or not it gave a
                        // result, so nodes further along are not visited from here.
                        break
                    }
                    node = node.child
                }
            }
            // An ActiveParent whose subtree holds no Active or Captured target ends here with
            // null.
            null
        }
        Inactive -> null
    }
}

/**
 * Returns a descendant focus target whose state is Active, ActiveParent or Captured. It returns
 * null when none is found or when this node is detached.
 */
fun FocusTargetModifierNode.findFocusableChild(): FocusTargetModifierNode? {
    if (!modifierNode.isAttached) return null
    check(modifierNode.isAttached)
    val branches = mutableVectorOf<Modifier.Node>()
    val child = modifierNode.child
    if (child == null) {
        addLayoutNodeChildren(branches, modifierNode)
    } else {
        branches.add(child)
    }
    while (branches.isNotEmpty()) {
        val branch = branches.removeAt(branches.size - 1)
        // 0x400 is the kind bit of focus target nodes
        if ((branch.aggregateChildKindSet and 0x400) == 0) {
            addLayoutNodeChildren(branches, branch)
            continue
        }
        var node: Modifier.Node? = branch
        while (node != null) {
            if ((node.kindSet and 0x400) != 0) {
                if (node is FocusTargetModifierNode) {
                    // Only the first focus target in each chain is tested. An Inactive one is
                    // passed over together with everything below it.
                    when (node.focusState) {
                        Active, ActiveParent, Captured -> return node
                        else -> {}
                    }
                }
                break
            }
            node = node.child
        }
    }
    return null
}

/**
 * Finds the bounds of the given [FocusTargetModifierNode], or [FocusBounds.Zero] without a layout node.
 */
fun FocusTargetModifierNode.findLayoutCoordinates(): FocusBounds =
    layoutNode?.let { layoutNode -> requireOwner(layoutNode).findCoordinates(layoutNode, false) }
        ?: FocusBounds.Zero

/**
 * Verifies that it is possible to request focus on the focus target.
 */
val FocusTargetModifierNode.isFocusRequestable: Boolean
    get() {
        // Returns false as soon as the layout node or its coordinator is missing. Otherwise the
        // coordinator must be both attached and valid.
        val layoutNode = layoutNode ?: return false
        val nodeCoordinator = layoutNode.nodeCoordinator ?: return false

        return nodeCoordinator.isAttached && nodeCoordinator.isValid
    }
