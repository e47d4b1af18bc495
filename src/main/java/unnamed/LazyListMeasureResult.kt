/*
 * Bundles a measured list's items, count, scroll offset and direction as layout info, and
 * delegates every MeasureResult member to measureResult.
 */
package unnamed

class LazyListMeasureResult(
    val itemProvider: MeasuredItem,
    val itemCount: Int,
    val reverseLayout: Boolean,
    val scrollOffset: Float,
    val measureResult: MeasureResult,
    override val items: List<LazyListItemInfo>,
    override val currentItemIndex: Int,
    orientation: Orientation
) : LazyListLayoutInfo, MeasureResult by measureResult
