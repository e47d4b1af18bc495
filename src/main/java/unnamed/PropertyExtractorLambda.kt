/*
 * Maps a NodeOwner to the focus properties of its node.
 */
package unnamed

internal object PropertyExtractorLambda : Function1<NodeOwner, FocusProperties> {
    override fun invoke(it: NodeOwner): FocusProperties {
        return it.node().focusProperties
    }
}
