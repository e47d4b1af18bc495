/*
 * Measures the single child with the incoming constraints and reports a layout exactly the child's
 * size with no alignment lines, handing placement to AlphaPlacementLambda together with the alpha
 * state.
 */
package unnamed

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

/** Layout block that measures with the incoming constraints and places through [AlphaPlacementLambda]. */
class PlacingLayoutMeasure(private val alpha:AlphaState):(MeasureScope,Measurable,Constraints)->MeasureResult{
    override fun invoke(measureScope:MeasureScope,measurable:Measurable,constraints:Constraints):MeasureResult{
        val placeable=measurable.measure(constraints)
        return measureScope.layout(placeable.width,placeable.height,emptyMap(),AlphaPlacementLambda(placeable,alpha))
    }
}
