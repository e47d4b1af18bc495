/*
 * Turns optional minimum and maximum widths and heights in Dp into pixel Constraints and applies
 * them to the single child it wraps. Every measure and intrinsic query rebuilds the constraints
 * through computeConstraints from the current density, so nothing is kept between passes. How
 * measure merges these bounds with the incoming ones depends on enforceIncoming. It then places
 * the child at the origin and takes the child's size. The intrinsic queries report the fixed size
 * when min equals max, and otherwise clamp the child's own answer into the bounds.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp

class SizeModifier(
    private val minWidth: Dp = Dp.Unspecified,
    private val minHeight: Dp = Dp.Unspecified,
    private val maxWidth: Dp = Dp.Unspecified,
    private val maxHeight: Dp = Dp.Unspecified,
    private val enforceIncoming: Boolean = true
) : InspectorValueInfo(NoInspectorInfo), LayoutModifier {

    // Unspecified maxima are unbounded; minima are clamped into [0, max].
    fun computeConstraints(density: Density): Constraints {
        // Negative maxima are raised to 0 before rounding. For example, at density 2 a maxWidth of
        // 100.dp gives 200 px and a minWidth of 150.dp gives 300 px, which drops to 200, so the
        // width is fixed at 200.
        with(density) {
            val maxWidthPx = if (maxWidth == Dp.Unspecified) Int.MAX_VALUE else maxWidth.coerceAtLeast(0.dp).roundToPx()

            val maxHeightPx = if (maxHeight == Dp.Unspecified) Int.MAX_VALUE else maxHeight.coerceAtLeast(0.dp).roundToPx()

            var minWidthPx = if (minWidth == Dp.Unspecified) 0 else minWidth.roundToPx()
            if (minWidthPx > maxWidthPx) minWidthPx = maxWidthPx
            if (minWidthPx < 0) minWidthPx = 0
            // A minimum that is still Int.MAX_VALUE, the value used here for an unbounded maximum,
            // is reset to 0, so the minimum never ends up unbounded.
            if (minWidthPx == Int.MAX_VALUE) minWidthPx = 0

            var minHeightPx = if (minHeight == Dp.Unspecified) 0 else minHeight.roundToPx()
            if (minHeightPx > maxHeightPx) minHeightPx = maxHeightPx
            if (minHeightPx < 0) minHeightPx = 0
            if (minHeightPx == Int.MAX_VALUE) minHeightPx = 0

            val constraints = Constraints(
                minWidth = minWidthPx, maxWidth = maxWidthPx, minHeight = minHeightPx, maxHeight = maxHeightPx
            )

            return constraints
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable, height: Int
    ): Int {
        // A fixed width (min equals max) wins over the child. Otherwise the child's answer is
        // clamped, so a child that reports 250 under bounds 0..200 yields 200.
        val constraints = computeConstraints(this)
        return if (constraints.hasFixedWidth) {
            constraints.maxWidth
        } else {
            constraints.constrainWidth(measurable.minIntrinsicWidth(height))
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable, height: Int
    ): Int {
        val constraints = computeConstraints(this)
        return if (constraints.hasFixedWidth) {
            constraints.maxWidth
        } else {
            constraints.constrainWidth(measurable.maxIntrinsicWidth(height))
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable, width: Int
    ): Int {
        // The height queries follow the same rule as the width queries.
        val constraints = computeConstraints(this)
        return if (constraints.hasFixedHeight) {
            constraints.maxHeight
        } else {
            constraints.constrainHeight(measurable.minIntrinsicHeight(width))
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable, width: Int
    ): Int {
        val constraints = computeConstraints(this)
        return if (constraints.hasFixedHeight) {
            constraints.maxHeight
        } else {
            constraints.constrainHeight(measurable.maxIntrinsicHeight(width))
        }
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val wrappedConstraints = computeConstraints(this)
        // With enforceIncoming set, own bounds of 200..200 under incoming bounds of 0..150 become
        // 150..150. Without it, an unspecified bound comes from the incoming constraints but is
        // pushed past the computed opposite bound, so an incoming max of 80 with an own min of 100
        // gives a max of 100.
        val targetConstraints = if (enforceIncoming) {
            // Keep the own bounds inside the incoming constraints.
            Constraints(
                wrappedConstraints.minWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                wrappedConstraints.maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                wrappedConstraints.minHeight.coerceIn(constraints.minHeight, constraints.maxHeight),
                wrappedConstraints.maxHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
            )
        } else {
            // Only the specified bounds replace the incoming ones.
            Constraints(
                if (minWidth != Dp.Unspecified) wrappedConstraints.minWidth
                else constraints.minWidth.coerceAtMost(wrappedConstraints.maxWidth),
                if (maxWidth != Dp.Unspecified) wrappedConstraints.maxWidth
                else constraints.maxWidth.coerceAtLeast(wrappedConstraints.minWidth),
                if (minHeight != Dp.Unspecified) wrappedConstraints.minHeight
                else constraints.minHeight.coerceAtMost(wrappedConstraints.maxHeight),
                if (maxHeight != Dp.Unspecified) wrappedConstraints.maxHeight
                else constraints.maxHeight.coerceAtLeast(wrappedConstraints.minHeight)
            )
        }
        // The child is measured once with the merged bounds. This layout takes the child's exact
        // size and places it at the top-left corner with no offset.
        val placeable = measurable.measure(targetConstraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    /**
     * The hash leaves out enforceIncoming, so instances that differ only in it share a hash code,
     * while equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = minWidth.hashCode()
        result = 31 * result + minHeight.hashCode()
        result = 31 * result + maxWidth.hashCode()
        result = 31 * result + maxHeight.hashCode()
        return 31 * result
    }

    /**
     * Two instances are equal only when all five constructor settings match, and an object of any
     * other type is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SizeModifier) return false
        return minWidth == other.minWidth && minHeight == other.minHeight && maxWidth == other.maxWidth && maxHeight == other.maxHeight &&
            enforceIncoming == other.enforceIncoming
    }
}
