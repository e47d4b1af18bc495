/*
 * Defines how a layout measures itself. measure takes a scope, the child measurables and
 * constraints held in a Long, and returns a MeasureOutcome. The four intrinsic queries each take a
 * PenStyle scope and an untyped measurable list; width queries receive a height and height queries
 * receive a width.
 */
package unnamed

interface LayoutMeasurePolicy {
    fun measure(
        measureScope: MeasureContext,
        measurables: List<MeasurableNode>,
        constraints: Long,
    ): MeasureOutcome

    fun minIntrinsicWidth(
        scope: PenStyle,
        measurables: List<*>,
        height: Int,
    ): Int

    fun maxIntrinsicWidth(
        scope: PenStyle,
        measurables: List<*>,
        height: Int,
    ): Int

    fun minIntrinsicHeight(
        scope: PenStyle,
        measurables: List<*>,
        width: Int,
    ): Int

    fun maxIntrinsicHeight(
        scope: PenStyle,
        measurables: List<*>,
        width: Int,
    ): Int
}
