/*
 * Reads the value of the node owner's current state on each call; one instance is shared.
 */
package unnamed

/** 取 [NodeOwner] 当前状态中的值。 */
private class TextFieldSizeSelector : Function1<NodeOwner, Any?> {
    override fun invoke(nodeOwner: NodeOwner): Any? = nodeOwner.currentState().value

    companion object {
        val instance = TextFieldSizeSelector()
    }
}
