/*
 * Calls invalidate(false) on the builder, but only when isValid() reports true.
 */
package unnamed

object LayoutNodeResetter : (ComposeViewBuilder) -> Unit {
    override fun invoke(layoutNode: ComposeViewBuilder) {
        if (layoutNode.isValid()) {
            layoutNode.invalidate(false)
        }
    }
}
