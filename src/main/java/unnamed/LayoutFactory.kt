/*
 * Declares a single factory call that builds a LayoutResult from flags, sizes and items.
 */
package unnamed

interface LayoutFactory {
    fun createLayout(flags: Int, leading: Any?, width: Int, height: Int, bundles: List<LayoutItem>): LayoutResult
}
