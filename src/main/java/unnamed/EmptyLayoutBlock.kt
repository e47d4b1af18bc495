/*
 * Placement block that places nothing, for layouts without children to position.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

object EmptyLayoutBlock : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {}
}
