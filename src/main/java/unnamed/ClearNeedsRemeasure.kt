/*
 * Requests a remeasure of a layout node, passing false, only when its owner scope is valid.
 */
package unnamed

object ClearNeedsRemeasure : (LayoutNode) -> Unit {
    override fun invoke(node: LayoutNode) {
        if (node.isValidOwnerScope()) {
            node.requestRemeasure(false)
        }
    }
}
