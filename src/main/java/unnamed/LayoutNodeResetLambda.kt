/*
 * Calls U(false) on a node only when J() returns true.
 */
package unnamed

val LayoutNodeResetCallback: (r81) -> Unit = { layoutNode ->
    if (layoutNode.J()) {
        layoutNode.U(false)
    }
}
