/*
 * Calls W(false) on a layout node only when its J() returns true.
 */
package unnamed

internal object ResetLayoutNodeFlag : LambdaBase(1), (LayoutNode) -> Unit {
    override fun invoke(layoutNode: LayoutNode) {
        with(layoutNode) {
            if (J()) W(false)
        }
    }
}
